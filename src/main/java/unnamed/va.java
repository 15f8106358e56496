package unnamed;

import java.util.List;

/**
 * J of an empty list gives -1, not an exception.
 */
public final class va {
    /** The last index of the list (-1 when empty). */
    public static int J(final List<?> list) { return list.size() - 1; }
}
