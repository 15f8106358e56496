package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennotix.greenify.R;

import java.util.Comparator;

/** The analyzer's rows, each section headed by its title above its first row; kept in the comparator's order. */
public final class AnalyzerAdapter extends ArrayAdapter<AppEntry> {

    public AnalyzerAdapter(final Context context, final Comparator<AppEntry> comparator) {
        super(context, R.layout.app_list_item);
        this.comparator = comparator;
    }

    /** The section of an entry kind (1 service, 2 alarm, 3 receiver, 4 any app). */
    public final SectionHeader sectionOf(final int kind) {
        SectionHeader section = sections.get(kind);
        // Made once per kind and then reused. The title index is clamped to 0..3, so a kind of 0
        // or below takes the service title and kind 7 takes the all-apps title.
        if (section == null) sections.put(kind, section = new SectionHeader(kind - 1, TITLES[Math.max(0, Math.min(kind - 1, 3))], null));
        return section;
    }

    @Override public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.app_list_item, parent, false);
        final AppEntry entry = getItem(position);
        final TextView header = view.findViewById(R.id.header);
        // A header shows on the first row of each section; this needs rows of the same section
        // next to each other, as the comparator's order keeps them.
        final boolean first = position == 0 || getItem(position - 1).section.kind != entry.section.kind;
        header.setVisibility(first ? View.VISIBLE : View.GONE);
        if (first) header.setText(entry.section.title);
        // An icon is looked up once and kept on the entry. An empty package part skips the lookup,
        // and a package not found leaves the icon null, so the lookup is tried again on the next
        // bind.
        if (entry.icon == null && ! entry.uri.getSchemeSpecificPart().isEmpty()) try {
            entry.icon = getContext().getPackageManager().getApplicationIcon(PackageUris.getPackageName(entry.uri));
        } catch (final PackageManager.NameNotFoundException ignored) {}
        ((ImageView) view.findViewById(android.R.id.icon)).setImageDrawable(entry.icon);
        final TextView title = view.findViewById(android.R.id.title);
        title.setText(entry.label);
        // Taken from the first view bound, before any override, so recycled rows can go back to
        // the default color.
        if (defaultColors == null) defaultColors = title.getTextColors();
        // A color of 0 means the default.
        if (entry.color != 0) title.setTextColor(entry.color); else title.setTextColor(defaultColors);
        final TextView text = view.findViewById(android.R.id.summary);
        text.setText(String.join("\n", entry.notes));
        // Rows with no notes hide the summary.
        text.setVisibility(entry.notes.isEmpty() ? View.GONE : View.VISIBLE);
        final ImageView action = view.findViewById(R.id.action);
        action.setImageDrawable(entry.actionIcon);
        action.setVisibility(entry.actionIcon != null ? View.VISIBLE : View.GONE);
        return view;
    }

    private static final int[] TITLES = { R.string.section_service, R.string.section_alarm, R.string.section_receiver, R.string.section_all_apps };
    public final Comparator<AppEntry> comparator;
    private android.content.res.ColorStateList defaultColors;
    private final SparseArray<SectionHeader> sections = new SparseArray<>();
}
