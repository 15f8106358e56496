package unnamed;

import java.util.WeakHashMap;

/** Per-view state kept without holding the views. */
public final class ViewHelpers {
    /**
     * Weak keys: an entry goes once nothing else references its view.
     */
    public static final WeakHashMap registry = new WeakHashMap();
}
