package unnamed;

import android.companion.AssociationInfo;
import android.companion.CompanionDeviceManager;

/** The companion-device calls of the test menu (API 33). */
public final class CompanionApi {

    /**
     * Each wrapper needs API 33 at run time, so callers must check the SDK level before calling.
     */
    public static Iterable<AssociationInfo> getMyAssociations(final CompanionDeviceManager cdm) { return cdm.getMyAssociations(); }

    public static Object getMacAddress(final AssociationInfo info) { return info.getDeviceMacAddress(); }

    public static CharSequence getDisplayName(final AssociationInfo info) { return info.getDisplayName(); }
}
