package f0

import app.actions.ConsentController
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import ldyt.tvremote.lg.control.ui.SplashPageActivity

/**
 * The consent-information update's failure listener: the error does not block the ads,
 * which are initialised as after a consent error.
 */
class ConsentUpdateFailureListener(
    private val controller: ConsentController,
    private val case: Int,
) : ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(formError: FormError?) {
        controller.activity.consentJob?.cancel(null)
        SplashPageActivity.initAds(controller.activity)
    }
}
