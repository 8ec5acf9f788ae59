// Stand-in for the ad service's AdListener: no ad service runs here; InterstitialAd reports to it.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
