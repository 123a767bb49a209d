// Stand-in for the Flutter engine's plugin API (not served by any registry): called members only.
package io.flutter.plugin.common;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setHandler(name, handler);
    }

    /**
     * Hands the arguments straight to the Dart listener without encoding them, unlike the engine's
     * channel, which sends them through a codec.
     */
    public void invokeMethod(String method, Object arguments) {
        messenger.toDart(name, method, arguments);
    }
}
