/*
 * Compile-time build constants, inlined into any class that reads them.
 */
package photomanager;

public final class BuildInfo {
  public static final boolean debug = false;
  public static final String packageName = "com.flutterandies.photo_manager";
  public static final String buildType = "release";
}
