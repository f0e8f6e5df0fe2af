package com.greedygame.core.adview;

import unnamed.dm;
import unnamed.tl;
import unnamed.ul;
import unnamed.yl;

public class GGAdview_LifecycleAdapter implements tl {

    public final GGAdview a;

    public GGAdview_LifecycleAdapter(GGAdview adView) {
        this.a = adView;
    }

    @Override
    public void a(yl source, ul.b event, boolean manualCall, dm logger) {
        boolean hasLogger = logger != null;
        if (manualCall) {
            return;
        }
        if (event == ul.b.ON_CREATE) {
            // With a logger, each callback is forwarded only when logger.a returns true for its
            // name. Without one, it is always forwarded.
            if (!hasLogger || logger.a("onCreate", 1)) {
                a.onCreate();
            }
        } else if (event == ul.b.ON_START) {
            if (!hasLogger || logger.a("onStart", 1)) {
                a.onStart();
            }
        } else if (event == ul.b.ON_RESUME) {
            if (!hasLogger || logger.a("onResume", 1)) {
                a.onResume();
            }
        } else if (event == ul.b.ON_PAUSE) {
            if (!hasLogger || logger.a("onPause", 1)) {
                a.onPause();
            }
        }  else if (event == ul.b.ON_STOP) {
            if (!hasLogger || logger.a("onStop", 1)) {
                a.onStop();
            }
        }  else if (event == ul.b.ON_DESTROY) {
            if (!hasLogger || logger.a("onDestroy", 1)) {
                a.onDestroy();
            }
        }
    }
}
