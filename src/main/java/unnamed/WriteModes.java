/*
 * Provides an immutable empty FileWriteMode set; trying to add to it throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class WriteModes {
    /** No write modes: a file is truncated, not appended to. */
    public static final Set<FileWriteMode> NONE = Collections.emptySet();
}
