package unnamed;

import android.content.Context;

/** Loads a font from a provider and reports it to callback. */
public abstract class FontLoader {
    public abstract FontInfo fetchFont();
    public abstract void cleanUp();

    /**
     * A final monitor, so every caller synchronizes on the same object.
     */
    public final Object lock = new Object();
    public ServerState callback;
    public Context context;
}
