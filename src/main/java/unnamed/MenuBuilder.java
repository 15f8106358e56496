/*
 * Minimal menu whose close only records that it was closed; the argument is ignored.
 */
package unnamed;

/** A menu of the app-compat menu framework. */
public class MenuBuilder {
    public boolean closed;

    public void close(final boolean allMenusAreClosing) { closed = true; }
}
