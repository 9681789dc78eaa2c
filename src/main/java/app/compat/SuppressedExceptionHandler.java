package app.compat;

import com.android.billingclient.api.v_2;

import k8.b_2;

public class SuppressedExceptionHandler extends b_2 {
  @Override
  public final void a(Throwable cause, Throwable exception) {
    v_2.t(cause, "cause");
    v_2.t(exception, "exception");
    var sdkVersion = SdkInfo.sdkVersion;
    // Throwable.addSuppressed exists only from API 19, so older levels use the parent handling. An
    // unknown (null) level takes the addSuppressed path.
    if (sdkVersion != null && sdkVersion < 19) {
      super.a(cause, exception);
    } else {
      cause.addSuppressed(exception);
    }
  }
}
