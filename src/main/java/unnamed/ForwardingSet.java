/*
 * AbstractSet base whose removeAll is routed to DialogFactory.removeAll.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;

public abstract class ForwardingSet extends AbstractSet {
    @Override
    public boolean removeAll(final Collection collection) {
        return DialogFactory.removeAll(this, collection);
    }

    @Override
    public boolean retainAll(final Collection collection) {
        // Throws NullPointerException on a null collection before delegating to AbstractSet.
        collection.getClass();
        return super.retainAll(collection);
    }
}
