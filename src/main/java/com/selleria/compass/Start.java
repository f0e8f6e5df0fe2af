/*
 * Runs the home screen. It calls f on the interstitial Splash prepared when that ad's a() returns
 * true, and registers empty listeners on a native and a banner ad view. It also builds its own
 * static interstitial for the back button and wires the compass button and an overflow menu of
 * store, privacy and share links. When isNetworkAvailable finds no connected Wi-Fi or mobile
 * network, a dialog that cannot be cancelled offers only OK. Back press shows an exit dialog.
 * onResume reads the install referrer once, guarded by a firstrun flag in shared preferences.
 */
package com.selleria.compass;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.greedygame.core.adview.GGAdview;
import com.greedygame.core.interstitial.general.GGInterstitialAd;
import com.selleria.compass.digicompass.Compass;

import unnamed.b50;
import unnamed.e50;
import unnamed.m50;

public class Start extends AppCompatActivity {

    public TextView compassButton;
    public LinearLayout moreView;
    public Dialog exitDialog;
    /**
     * Static like Splash.interstitialAd; onBackPressed reads it, and each run of onCreate replaces
     * it.
     */
    public static GGInterstitialAd backInterstitialAd;
    public InstallReferrerClient referrerClient;
    /**
     * Null until onCreate assigns it; onResume reads it, which the activity lifecycle always runs
     * after onCreate.
     */
    public SharedPreferences prefs = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        prefs = getSharedPreferences("com.selleria.compass",MODE_PRIVATE);
        // The null check covers the case where no Splash instance has set the static field, and f
        // is called only when a() returns true.
        if (Splash.interstitialAd != null && Splash.interstitialAd.a()) {
            Splash.interstitialAd.f();

        }
        // Both ad views get listeners whose callbacks are all empty, so nothing here reacts to
        // loading or errors.
        final GGAdview adview=findViewById(R.id.ggAdView_native);
        adview.w(new b50() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void a(e50 error) {

            }

            @Override
            public void b() {

            }

            @Override
            public void c() {

            }

            @Override
            public void d() {

            }
        });

        final GGAdview bannerad=findViewById(R.id.ggAdView_banner);
        bannerad.w(new b50() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void a(e50 error) {

            }

            @Override
            public void b() {

            }

            @Override
            public void c() {

            }

            @Override
            public void d() {

            }
        });
        // Created and given its first b call here so onBackPressed can test a() later; onAdClosed
        // calls b again after each close.
        backInterstitialAd = new GGInterstitialAd(Start.this, getString(R.string.backinterstial));
        backInterstitialAd.c(new m50() {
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
                backInterstitialAd.b();
            }

            @Override
            public void onAdLeftApplication() {

            }
        });
        backInterstitialAd.b();


        compassButton=findViewById(R.id.Compass_Start_btn);
        compassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            Intent intent=new Intent(Start.this,Compass.class);
            startActivity(intent);
            }
        });

        moreView = findViewById(R.id.more_start);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new PopupMenu is built on every tap, anchored to moreView.
                PopupMenu pop = new PopupMenu(Start.this, moreView);

                pop.getMenuInflater().inflate(R.menu.opetion, pop.getMenu());
                pop.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Item ids not matched below fall through to return false, leaving the
                        // menu event unhandled.
                        switch (item.getItemId()) {
                            case R.id.Rate:
                                // The store link and the share text both use the running package
                                // name, so they follow the application id.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplication().getPackageName()));
                                startActivity(intent);
                                return true;

                            case R.id.priv:
                                Intent Priv = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy-policy.html"));
                                startActivity(Priv);
                                return true;
                            case R.id.More:
                                Intent more = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                                startActivity(more);
                                return true;
                            case R.id.Share:
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject/Title");
                                sendIntent.putExtra(Intent.EXTRA_TEXT, "Digital Compass App Install Now: https://play.google.com/store/apps/details?id=" + getPackageName());
                                sendIntent.setType("text/plain");
                                startActivity(Intent.createChooser(sendIntent, "Choose sharing method"));
                                return true;
                        }

                        return false;
                    }
                });
                pop.show();
            }
        });



        // The check runs once, after all listeners above are set.
        if (!isNetworkAvailable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // With cancelling off, OK is the only way out. It calls finishAffinity, so activities
            // below Start in this task that share its affinity, Splash included, finish too.
            builder.setCancelable(false);
            builder.setTitle("No Internet Connection");
            builder.setMessage("You are offline please check your internet connection");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    finishAffinity();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
    /**
     * Returns true if any entry from getAllNetworkInfo has the type name WIFI or MOBILE, compared
     * ignoring case, and is connected. Other types such as ETHERNET count as offline, and an empty
     * array gives false.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
        boolean wifi = false;
        boolean mobile_internet = false;
        for (NetworkInfo n : info) {
            if (n.getTypeName().equalsIgnoreCase("WIFI") && n.isConnected()) {
                wifi = true;
            }
            if (n.getTypeName().equalsIgnoreCase("MOBILE") && n.isConnected()) {
                mobile_internet = true;
            }
        }
        if (wifi || mobile_internet) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Builds a fresh Dialog on every call and stores it in exitDialog, so each back press creates
     * a new one.
     */
    public final void showExitDialog() {
        exitDialog = new Dialog(this);
        // requestWindowFeature must come before setContentView, or Android throws.
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.exit_dailog);
        exitDialog.setCancelable(true);
        // Full width, centered and transparent so only the layout's own background shows; these
        // window settings are applied before show.
        exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        exitDialog.getWindow().setGravity(Gravity.CENTER);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.show();
        // This searches the activity's layout, not the dialog, so it returns the same native ad
        // view used in onCreate and calls w on it again with empty callbacks.
        final GGAdview adview=findViewById(R.id.ggAdView_native);
        adview.w(new b50() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void a(e50 error) {

            }

            @Override
            public void b() {

            }

            @Override
            public void c() {

            }

            @Override
            public void d() {

            }
        });

        // Looked up in the dialog's content, inflated from exit_dailog.
        TextView yes = exitDialog.findViewById(R.id.tvYes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes opens the home screen in a new task and finishes only this activity.
                exitDialog.dismiss();
                exitDialog.cancel();
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(home);
                finish();
            }
        });
        TextView no = exitDialog.findViewById(R.id.tvNo);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No just closes the dialog and the activity stays.
                exitDialog.dismiss();
                exitDialog.cancel();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // showExitDialog runs whether or not a() returned true. Since super is not called, back
        // never closes Start directly, and leaving goes through the dialog's Yes.
        if (backInterstitialAd != null && backInterstitialAd.a()) {
            backInterstitialAd.f();

        }
        showExitDialog();
    }
    @Override
    public void onResume() {
        super.onResume();

        // Only done on the first launch
        if (prefs.getBoolean("firstrun", true)) {
            // firstrun defaults to true when absent, so a fresh install enters this block.
            referrerClient = InstallReferrerClient.newBuilder(this).build();

            // startConnection answers later on this listener, which is why the client is kept in a
            // field the callback can read.
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    // The referrer is read only when the connection answers OK.
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK){
                        try {
                            referrerClient.getInstallReferrer();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onInstallReferrerServiceDisconnected() {

                }
            });

            // Written as soon as startConnection returns, before the listener reports, so a failed
            // or unavailable connection is never retried on later resumes; commit writes
            // synchronously.
            prefs.edit().putBoolean("firstrun", false).commit();
        }
    }
}
