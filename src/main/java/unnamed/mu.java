package unnamed;

import com.android.installreferrer.api.InstallReferrerStateListener;

/** The shortened name of InstallReferrerStateListener: a(int) and b() take its two callbacks. */
public interface mu extends InstallReferrerStateListener {

    void a(int responseCode);

    void b();

    @Override
    default void onInstallReferrerSetupFinished(int responseCode) {
        a(responseCode);
    }

    @Override
    default void onInstallReferrerServiceDisconnected() {
        b();
    }
}
