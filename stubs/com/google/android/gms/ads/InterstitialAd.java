// Stand-in for the ad service's InterstitialAd: no ad service runs here and no network is used.
// Like a real ad it loads asynchronously: the load is reported through the main looper to the
// listener set by then; show() marks the ad shown, and its closing is reported the same way.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

public class InterstitialAd {

    private final Handler handler;
    private AdListener listener;
    private boolean loaded, shown;

    public InterstitialAd(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        // This load always succeeds, whereas a real load can fail and call onAdFailedToLoad.
        handler.post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * This shows even when nothing is loaded; the real ad then shows nothing.
     */
    public void show() {
        loaded = false;
        shown = true;
        handler.post(() -> listener.onAdClosed());
    }

    public boolean isShown() {
        return shown;
    }
}
