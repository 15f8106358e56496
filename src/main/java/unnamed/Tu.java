package unnamed;

import java.util.ArrayList;

/** The pooling-container listeners kept in a view tag. */
public final class Tu {
    /**
     * Starts empty; the list is final, but its contents can change.
     */
    public final ArrayList<Object> a = new ArrayList<>();
}
