package unnamed;

import android.content.Context;
import android.os.PowerManager;

import java.lang.reflect.Method;

/** The power manager, with the hidden goToSleep(long) looked up once. */
public final class PowerManagerWrapper {

    /**
     * Looked up once when the class loads; null when no public goToSleep(long) exists.
     */
    public static final Method goToSleep = findGoToSleep();

    public final PowerManager powerManager;

    public PowerManagerWrapper(final Context context) {
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    private static Method findGoToSleep() {
        try {
            // getMethod only finds public methods.
            return PowerManager.class.getMethod("goToSleep", long.class);
        } catch (final NoSuchMethodException e) {
            return null;
        }
    }
}
