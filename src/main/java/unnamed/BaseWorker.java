/*
 * Abstract ServerState subclass that adds no members of its own.
 */
package unnamed;

public abstract class BaseWorker extends ServerState {
}
