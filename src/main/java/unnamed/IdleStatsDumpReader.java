package unnamed;

import java.util.Arrays;

/** The growing array ImmutableList.copyOf collects elements in: sparseSets holds currentUser of them. */
public final class IdleStatsDumpReader {
    public Object sparseSets;
    public int currentUser;
    public boolean inPackageList;

    public final void append(Object element) {
        Object[] elements = (Object[]) sparseSets;
        // Doubles when full, e.g. 4 slots grow to 8; a zero-length array never grows and throws.
        if (currentUser == elements.length) sparseSets = elements = Arrays.copyOf(elements, elements.length * 2);
        elements[currentUser++] = element;
    }
}
