package unnamed;

import java.util.EnumSet;
import java.util.Set;
import java.util.function.Supplier;

/** The measurement features turned on (all), loaded on first use. */
public final class SessionFlagsHolder {

    public static final SessionFlagsHolder INSTANCE = new SessionFlagsHolder();

    public boolean isFeatureEnabled(final String packageName, final MeasurementFlags flag) {
        // packageName is ignored, so every flag is on for every package.
        return ((Set) supplier.get()).contains(flag);
    }

    /**
     * The full set is built once, on the first lookup.
     */
    public final Supplier supplier = LazyValues.lazy(() -> EnumSet.allOf(MeasurementFlags.class));
}
