// Stand-in for the GreedyGame ad SDK (not served): the listener of GreedyGameAds' start.
package unnamed;

public interface l50 {

    void a(String appId);

    void b(String appId, e50 error);

    void c();
}
