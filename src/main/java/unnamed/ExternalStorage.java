/*
 * Returns the app's external media directories straight from the given context.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public abstract class ExternalStorage {
    public static File[] getExternalMediaDirs(Context context) {
        return context.getExternalMediaDirs();
    }
}
