package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;

/** One app row in a list, under its section. */
public final class AppEntry {
    public AppEntry(final SectionHeader section, final Uri uri, final String label) {
        this.section = section;
        this.uri = uri;
        this.label = label;
    }

    /**
     * Notes keep their order; the adapter shows them below the status, one per line.
     */
    public final void addNote(final String note) { notes.add(note); }

    public final SectionHeader section;
    public final Uri uri;
    public final String label;
    public final ArrayList<String> notes = new ArrayList<>();
    public String status;
    public Object details;
    public Object hibernationState;
    public Object wakeup;
    /**
     * Filled by the adapter on first display and reused after that.
     */
    public Drawable icon;
    public Drawable actionIcon;
    public View.OnClickListener action;
    /** The label's colour; 0 for the default. */
    public int color;
}
