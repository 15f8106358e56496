/*
 * A callback that receives one ComponentProvider when a result is ready.
 */
package unnamed;

// Library internal (result consumer) named only by ConfigDispatcher.
public interface ValueConsumer {
    void onResult(ComponentProvider value);
}
