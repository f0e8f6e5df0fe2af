// Stand-in for the GreedyGame ad SDK (not served): the listener of an ad view.
package unnamed;

public interface b50 {

    void onAdLoaded();

    void a(e50 error);

    void b();

    void c();

    void d();
}
