package unnamed;

import android.content.res.Resources;

import java.util.function.Supplier;

/** The framework's resources. */
public final class ResourcesLoader implements Supplier {

    /**
     * Only system resources; the app's own resources cannot be reached through this.
     */
    @Override public Object get() { return Resources.getSystem(); }
}
