// Stand-in for the GreedyGame ad SDK (an ad service, not served): a blank interstitial that loads at
// once and, when shown, opens and closes at once.
package com.greedygame.core.interstitial.general;

import android.content.Context;

import unnamed.m50;

public class GGInterstitialAd {

    private m50 listener;
    private boolean loaded;

    public GGInterstitialAd(Context context, String unitId) {
    }

    /** Sets the listener. */
    public void c(m50 listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void b() {
        loaded = true;
        listener.onAdLoaded();
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad, which is used up by it. */
    public void f() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
