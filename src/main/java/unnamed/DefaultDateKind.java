package unnamed;

import java.util.Date;

/** java.util.Date as a DateKind. */
public final class DefaultDateKind extends DateKind {
    /**
     * Fixes the type to java.util.Date; DateKind.DEFAULT holds a shared instance.
     */
    public DefaultDateKind() { super(Date.class); }
}
