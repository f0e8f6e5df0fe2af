/*
 * Relays lifecycle events from a LifecycleOwner to the GGAdview it holds. The lifecycle library
 * calls callMethods for each event, and the adapter maps ON_CREATE through ON_DESTROY to the
 * view's method of the same name. Any other event reaches none of them.
 */
package com.greedygame.core.adview;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class GGAdview_LifecycleAdapter implements GeneratedAdapter {

    /**
     * Set once in the constructor; every forwarded event goes to this one view.
     */
    public final GGAdview adView;

    public GGAdview_LifecycleAdapter(GGAdview adView) {
        this.adView = adView;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Calls made with onAny true return at once, so only the call for the specific event
        // reaches the view.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // With a logger, each callback is forwarded only when logger.approveCall returns true for
            // its name. Without one, it is always forwarded.
            if (!hasLogger || logger.approveCall("onCreate", 1)) {
                adView.onCreate();
            }
        } else if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                adView.onStart();
            }
        } else if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                adView.onResume();
            }
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                adView.onPause();
            }
        }  else if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                adView.onStop();
            }
        }  else if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                adView.onDestroy();
            }
        }
    }
}
