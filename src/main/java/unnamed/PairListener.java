/*
 * Sink callback that receives a request together with a lifecycle event.
 */
package unnamed;

public interface PairListener extends Sink {
    void accept(Request req, LifecycleEvent event);
}
