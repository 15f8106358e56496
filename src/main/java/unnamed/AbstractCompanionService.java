/*
 * Abstract companion-device service base that adds only a DEFAULT_MODE constant of 0.
 */
package unnamed;

import android.companion.CompanionDeviceService;

public abstract class AbstractCompanionService extends CompanionDeviceService {
    public static final int DEFAULT_MODE = 0;
}
