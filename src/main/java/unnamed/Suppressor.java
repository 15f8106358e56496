/*
 * Receives a Closeable together with two Throwables, thrown and suppressed, for an implementation
 * to handle.
 */
package unnamed;

import java.io.Closeable;

public interface Suppressor {

    void suppress(Closeable closeable, Throwable thrown, Throwable suppressed);
}
