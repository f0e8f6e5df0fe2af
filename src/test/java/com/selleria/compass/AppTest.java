/*
 * Robolectric tests of the Splash, Start and MainActivity screens: the launch order, the ads
 * shown, the menu intents, the offline dialog, the exit dialog and the first-run referrer setup.
 * Before each test, both network types are marked connected; a test that needs to be offline
 * overrides this before building Start. CountingAd holds a GGInterstitialAd that is already
 * loaded. Tests put it into Splash's or Start's static ad field before the screen would show it,
 * then read how often it opened.
 */
package com.selleria.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Looper;
import android.widget.ListView;

import com.greedygame.core.adview.GGAdview;
import com.greedygame.core.interstitial.general.GGInterstitialAd;
import com.selleria.compass.digicompass.Compass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import io.flutter.embedding.android.FlutterActivity;
import unnamed.e50;
import unnamed.m50;

/**
 * Robolectric.setupActivity drives each activity through create, start and resume, so work done in
 * those callbacks has already run when the asserts begin.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** A loaded interstitial that counts how often it is opened. */
    static class CountingAd implements m50 {
        /**
         * Raised only by onAdOpened, so it counts the showings that reached the listener.
         */
        int opened;
        /**
         * The application context lets the ad be built outside any activity.
         */
        final GGInterstitialAd ad = new GGInterstitialAd(RuntimeEnvironment.getApplication(), "test");

        CountingAd() {
            // The listener must be set before b, because b calls listener.onAdLoaded right away
            // and would meet a null listener otherwise.
            ad.c(this);
            ad.b();
        }

        public void onAdLoaded() {}
        public void a(e50 error) {}
        public void onAdOpened() { opened++; }
        public void onAdClosed() {}
        public void onAdLeftApplication() {}
    }

    /** Robolectric's networks have no type names: these have, connected or not. */
    static void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        String[] names = {"MOBILE", "WIFI"};
        // The loop runs over TYPE_MOBILE (0) and TYPE_WIFI (1), so type also indexes names.
        for (int type = ConnectivityManager.TYPE_MOBILE; type <= ConnectivityManager.TYPE_WIFI; type++) {
            // Subtype 0 and isAvailable true; only the connected state varies with the argument.
            NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
                    type, 0, true, connected ? State.CONNECTED : State.DISCONNECTED);
            // The type name is a private field of NetworkInfo with no setter, so it is written by
            // reflection.
            ReflectionHelpers.setField(info, "mTypeName", names[type]);
            shadowOf(cm).setNetworkInfo(type, info);
        }
    }

    @Before
    public void online() {
        network(true);
    }

    @Test
    public void splashStartsTheSdkOpensStartAndReloadsItsInterstitial() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Start.class.getName(), next.getComponent().getClassName());
        // Splash loaded its interstitial while starting.
        assertTrue(Splash.interstitialAd.a());
        // f clears the loaded flag before opening and closing the ad, so a() can only be true
        // again if Splash's listener reloaded it during those callbacks.
        Splash.interstitialAd.f();
        assertTrue("loaded again after it closed", Splash.interstitialAd.a());
    }

    @Test
    public void startShowsTheSplashInterstitialAndLoadsTheBackOne() {
        CountingAd splashAd = new CountingAd();
        // Installed before Start is built, so the assert below counts the one showing during
        // Start's startup.
        Splash.interstitialAd = splashAd.ad;
        Start start = Robolectric.setupActivity(Start.class);
        assertEquals(1, splashAd.opened);
        assertTrue(start.findViewById(R.id.ggAdView_native) instanceof GGAdview);
        assertTrue(start.findViewById(R.id.ggAdView_banner) instanceof GGAdview);
        // Start loaded its back interstitial during setup.
        assertTrue(Start.backInterstitialAd.a());
        // A null latest AlertDialog means none was created while online.
        assertNull("online: no dialog", ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void compassButtonOpensCompass() {
        Start start = Robolectric.setupActivity(Start.class);
        start.findViewById(R.id.Compass_Start_btn).performClick();
        assertEquals(Compass.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreMenuItemsStartTheirIntents() {
        Start start = Robolectric.setupActivity(Start.class);
        String[] views = {
                "http://play.google.com/store/apps/details?id=com.selleria.compass",
                "https://policy.example/privacy-policy.html",
                "https://play.google.com/store/apps/developer?id=Example+Developer"};
        // Items 0 to 2 are the three view links; item 3 is the share entry, whose intent is a
        // chooser.
        for (int i = 0; i < 4; i++) {
            // The menu is opened again for each item, and the list is read from the latest popup
            // window.
            start.findViewById(R.id.more_start).performClick();
            ListView list = (ListView) shadowOf(start.getApplication()).getLatestPopupWindow().getContentView();
            list.performItemClick(null, i, 0);
            Intent intent = shadowOf(start).getNextStartedActivity();
            if (i < 3) {
                assertEquals(Intent.ACTION_VIEW, intent.getAction());
                assertEquals(views[i], intent.getDataString());
            } else {
                // A chooser carries the intent it offers in EXTRA_INTENT, so the share text is
                // read from that inner ACTION_SEND intent.
                Intent send = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
                assertEquals(Intent.ACTION_SEND, send.getAction());
                assertEquals("Digital Compass App Install Now: https://play.google.com/store/apps/details?id=com.selleria.compass",
                        send.getStringExtra(Intent.EXTRA_TEXT));
            }
        }
    }

    @Test
    public void offlineShowsTheDialogWhoseOkFinishesTheAffinity() {
        // Called before Start is built, so Start sees both networks disconnected from its first
        // check.
        network(false);
        Start start = Robolectric.setupActivity(Start.class);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("No Internet Connection", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running queued main-thread work lets anything the button posted take effect before
        // isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
    }

    @Test
    public void backShowsTheInterstitialThenTheExitDialog() {
        Start start = Robolectric.setupActivity(Start.class);
        CountingAd backAd = new CountingAd();
        // Replaces the ad Start loaded, so opened counts only what onBackPressed shows.
        Start.backInterstitialAd = backAd.ad;
        start.onBackPressed();
        assertEquals(1, backAd.opened);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The No button closes the dialog and leaves the activity running.
        dialog.findViewById(R.id.tvNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(start.isFinishing());

        start.onBackPressed();
        // The Yes button must send the user home with ACTION_MAIN and CATEGORY_HOME and finish
        // Start.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        Intent home = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(start.isFinishing());
    }

    @Test
    public void firstResumeConnectsTheReferrerClientOnce() {
        Start first = Robolectric.setupActivity(Start.class);
        // The first Start creates the referrer client and stores firstrun as false.
        assertNotNull(first.referrerClient);
        assertFalse(first.prefs.getBoolean("firstrun", true));
        // A second Start finds firstrun already false and leaves referrerClient null.
        assertNull(Robolectric.setupActivity(Start.class).referrerClient);
    }

    @Test
    public void mainActivityStartsOnFlutterActivity() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity instanceof FlutterActivity);
        // With FlutterActivity here as a plain Activity with no body, MainActivity only has to
        // start and stay unfinished.
        assertFalse(activity.isFinishing());
    }
}
