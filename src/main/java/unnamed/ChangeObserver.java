/*
 * Content observer that reacts to each change notification in one of two ways, chosen by the
 * constructor that built it. It either asks a list fragment to refresh, or it clears a settings
 * source's cached map and runs that source's change callback.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import java.util.Iterator;

/**
 * Mode 0 refreshes an AppListFragment. Mode 1 invalidates a ContentSettingsSource's cached map.
 */
public final class ChangeObserver extends ContentObserver {
    public final Object target;
    public final int mode;

    /**
     * The handler passed to ContentObserver decides which thread onChange is delivered on.
     */
    public ChangeObserver(AppListFragment appListFragment, Handler handler) {
        super(handler);
        this.mode = 0;
        this.target = appListFragment;
    }

    /**
     * With a null handler, ContentObserver does not post onChange to any looper.
     */
    public ChangeObserver(final ContentSettingsSource uriObserver) {
        super(null);
        this.mode = 1;
        this.target = uriObserver;
    }

    @Override
    public final void onChange(boolean changed) {
        switch (this.mode) {
            case 0:
                ((AppListFragment) this.target).refreshList();
                break;
            default:
                ContentSettingsSource uriObserver = (ContentSettingsSource) this.target;
                // The cache is cleared and the callback run while holding the source's lock, so
                // code that reads under that lock sees either the old cache or none.
                synchronized (uriObserver.lock) {
                    uriObserver.cachedMap = null;
                    uriObserver.onChange.run();
                }
                // The listener set is then checked under the source's own monitor, which is a
                // different lock from the one above.
                synchronized (uriObserver) {
                    Iterator it = uriObserver.listeners.iterator();
                    if (it.hasNext()) {
                        StringUtils.checkNull(it.next());
                        throw null;
                    }
                }
                return;
        }



    }
}
