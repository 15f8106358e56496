/*
 * Holds one mutable list of listener objects, created once per holder and never replaced.
 */
package unnamed;

import java.util.ArrayList;

/** The pooling-container listeners kept in a view tag. */
public final class PoolingContainerListenerHolder {
    public final ArrayList<Object> listeners = new ArrayList<>();
}
