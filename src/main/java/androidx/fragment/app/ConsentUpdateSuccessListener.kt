package androidx.fragment.app

import app.actions.ConsentController
import app.ads.ConsentManager
import com.google.android.ump.ConsentInformation

/**
 * The consent-information update's success listener: consent is needed only while ads
 * may not be requested yet.
 */
class ConsentUpdateSuccessListener(
    private val case: Int,
    private val consentManager: ConsentManager,
    private val controller: ConsentController,
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        controller.checkConsent(!consentManager.consentInformation.canRequestAds())
    }
}
