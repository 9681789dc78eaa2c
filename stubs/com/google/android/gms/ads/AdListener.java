// Stand-in for Google Mobile Ads: the listener of a native ad's events.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {}

    public void onAdImpression() {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
