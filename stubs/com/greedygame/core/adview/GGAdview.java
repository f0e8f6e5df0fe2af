// Stand-in for the GreedyGame ad SDK (an ad service, not served): an ad view that shows nothing.
package com.greedygame.core.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.b50;

public class GGAdview extends FrameLayout {

    public GGAdview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a blank ad and answers listener.onAdLoaded(). */
    public void w(b50 listener) {
        listener.onAdLoaded();
    }

    // The lifecycle calls that GGAdview_LifecycleAdapter hands on: a blank ad has nothing to do.

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
