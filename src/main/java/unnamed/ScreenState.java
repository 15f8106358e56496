package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.PowerManager;

public final class ScreenState {

    /**
     * isInteractive reports whether the device is awake for user input. It does not look at single
     * displays.
     */
    public static boolean isScreenOn(final Context context) { return context.getSystemService(PowerManager.class).isInteractive(); }

    public static final class DisplayHelper {
        public DisplayHelper(final DisplayManager displayManager) { this.displayManager = displayManager; }
        public final DisplayManager displayManager;
    }
}
