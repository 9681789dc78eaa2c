/*
 * Adds one throwable to another as suppressed, choosing between the inherited Kotlin platform
 * implementation and Throwable.addSuppressed by the SDK level that SdkInfo reads.
 */
package app.compat;

import kotlin.internal.PlatformImplementations;
import kotlin.jvm.internal.Intrinsics;

public class SuppressedExceptionHandler extends PlatformImplementations {
  @Override
  public final void addSuppressed(Throwable cause, Throwable exception) {
    Intrinsics.checkNotNullParameter(cause, "cause");
    Intrinsics.checkNotNullParameter(exception, "exception");
    var sdkVersion = SdkInfo.sdkVersion;
    // A null level counts as new enough; only a known level below 19 uses the inherited path.
    if (sdkVersion != null && sdkVersion < 19) {
      super.addSuppressed(cause, exception);
    } else {
      cause.addSuppressed(exception);
    }
  }
}
