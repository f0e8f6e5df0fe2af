// Stand-in for the GreedyGame ad SDK (not served): the listener of an interstitial ad.
package unnamed;

public interface m50 {

    void onAdLoaded();

    void a(e50 error);

    void onAdOpened();

    void onAdClosed();

    void onAdLeftApplication();
}
