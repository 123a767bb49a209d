/*
 * Compile-time build constants, inlined into any class that reads them.
 */
package wclient;

public final class BuildInfo {

  public static final boolean debug = false;

  public static final String packageName = "com.example.plugin_wclient";

  public static final String buildType = "release";

}
