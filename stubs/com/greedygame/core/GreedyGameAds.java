// Stand-in for the GreedyGame ad SDK (an ad service, not served): starting it always succeeds.
package com.greedygame.core;

import unnamed.l50;

public final class GreedyGameAds {

    private GreedyGameAds() {
    }

    /** Starts the SDK for appId and answers listener.a(appId). */
    public static void w(l50 listener, String appId) {
        listener.a(appId);
    }
}
