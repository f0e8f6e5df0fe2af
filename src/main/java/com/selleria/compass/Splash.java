/*
 * Shows the splash layout, starts the GreedyGame SDK and opens Start from either callback a or b,
 * each with the same intent. It then creates a static interstitial that Start reads later and
 * registers a listener on it. It calls b on the interstitial once now and again after each close.
 */
package com.selleria.compass;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.greedygame.core.GreedyGameAds;
import com.greedygame.core.interstitial.general.GGInterstitialAd;

import unnamed.e50;
import unnamed.l50;
import unnamed.m50;

public class Splash extends AppCompatActivity {
    /**
     * Static so Start can reach it after this activity has launched Start.
     */
    public static GGInterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        GreedyGameAds.w(new l50() {

            @Override
            public void a(String appId) {

                // Neither callback finishes this activity, so Splash stays on the back stack
                // beneath Start.
                Intent intent = new Intent(Splash.this, Start.class);
                startActivity(intent);
            }

            @Override
            public void b(String appId, e50 error) {
                Intent intent = new Intent(Splash.this, Start.class);
                startActivity(intent);
            }



            @Override
            public void c() {

            }

        }, "YOUR_APP_ID");
        // Created right after GreedyGameAds.w returns, without waiting for its callbacks.
        interstitialAd = new GGInterstitialAd(Splash.this, getString(R.string.splashinterstitial));
        interstitialAd.c(new m50() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void a(e50 error) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                // Repeats the b call made at the end of onCreate, each time the ad closes.
                interstitialAd.b();
            }

            @Override
            public void onAdLeftApplication() {

            }
        });
        interstitialAd.b();


    }
}
