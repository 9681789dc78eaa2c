package app.compat;

import java.lang.reflect.Field;

public final class SdkInfo {

  public static final SdkInfo INSTANCE = new SdkInfo();
  /**
   * Read once at class load. Null means the SDK level is unknown; it never means zero.
   */
  public static final Integer sdkVersion = getSdkVersion();

  /**
   * Reads Build.VERSION.SDK_INT by reflection; returns null when it can't be read or isn't positive.
   */
  private static Integer getSdkVersion() {
    Integer sdkInt = null;
    try {
      // Reflection lets this class load even where android.os.Build is absent.
      Class<?> buildVersionClassType = Class.forName("android.os.Build$VERSION");
      Field sdkIntFieldType = buildVersionClassType.getField("SDK_INT");
      Object sdkIntObj = sdkIntFieldType.get(null);
      if (sdkIntObj instanceof Integer) {
        sdkInt = (Integer) sdkIntObj;
      }
    } catch (Throwable t) {
      // Suppress any error
    }
    return sdkInt != null && sdkInt > 0 ? sdkInt : null;
  }
}
