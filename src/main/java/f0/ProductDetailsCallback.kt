package f0

import app.actions.ConsentController
import app.billing.support.FormError
import com.google.android.ump.ConsentInformation
import ldyt.tvremote.lg.control.ui.SplashPageActivity

/**
 * The consent-information update's failure listener (case 3): the error does not block the ads,
 * which are initialised as after a consent error.
 */
class ProductDetailsCallback(
    private val controller: ConsentController,
    private val case: Int,
) : ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(formError: FormError?) {
        controller.activity.consentJob?.cancel(null)
        SplashPageActivity.initAds(controller.activity)
    }
}
