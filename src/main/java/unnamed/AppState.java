package unnamed;

import android.content.ComponentName;
import android.media.session.PlaybackState;

/** What keeps a greenified app from hibernating now (AppStateTracker): working, cached, in use by a client, playing media ... */
public class AppState {

    public AppState(final boolean working) {
        this.working = working;
    }

    /**
     * The only field set at construction; the others are filled in afterwards.
     */
    public final boolean working;
    public Boolean cached;
    public boolean enforced;
    public int importance;
    public int clientLabel;
    public String clientPackage;
    public String syncAuthority;
    public PlaybackState playbackState;
    public ComponentName component;
    public Object serviceDetail;
    public Throwable error;
    public boolean stale;
}
