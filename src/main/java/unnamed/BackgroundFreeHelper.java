package unnamed;

import android.content.Context;

import com.rennotix.greenify.api.BackgroundFree;

/** The app list's view of the BackgroundFree API provider. */
public final class BackgroundFreeHelper {

    public BackgroundFreeHelper(final Context context) { this.context = context; }

    /**
     * Asks the provider's qualification on every call; nothing is cached here per package.
     */
    public boolean isSupported(final String pkg) { return BackgroundFree.Qualification.getInstance(context).isQualified(pkg); }

    public final Context context;
}
