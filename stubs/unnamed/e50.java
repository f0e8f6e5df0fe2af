// Stand-in for the GreedyGame ad SDK (not served): the error type that its listeners receive.
package unnamed;

public class e50 {
}
