package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rennotix.greenify.R;

/** The greenified apps, each section headed by its title above its first row. */
public final class AppListAdapter extends ArrayAdapter<AppEntry> {

    public AppListAdapter(final Context context, final SwipeRefreshLayout.OnRefreshListener refresher) {
        super(context, R.layout.app_list_item);
        this.refresher = refresher;
    }

    @Override public View getView(final int position, final View convertView, final ViewGroup parent) {
        // Rows are recycled, so every part of the view below is set on each call, including hiding
        // unused ones.
        final View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.app_list_item, parent, false);
        final AppEntry entry = getItem(position);
        final TextView header = view.findViewById(R.id.header);
        // Assumes the items are sorted by section; otherwise a section's header appears more than
        // once.
        final boolean first = position == 0 || getItem(position - 1).section != entry.section;
        header.setVisibility(first ? View.VISIBLE : View.GONE);
        // Text is only set when shown; a hidden header keeps the text of its last use.
        if (first) header.setText(entry.section.title);
        // Loaded once and kept on the entry; if the package is gone the icon stays null and is
        // tried again next time.
        if (entry.icon == null) try {
            entry.icon = getContext().getPackageManager().getApplicationIcon(PackageUris.getPackageName(entry.uri));
        } catch (final PackageManager.NameNotFoundException ignored) {}
        ((ImageView) view.findViewById(android.R.id.icon)).setImageDrawable(entry.icon);
        ((TextView) view.findViewById(android.R.id.title)).setText(entry.label);
        final StringBuilder summary = new StringBuilder(entry.status != null ? entry.status : "");
        // Status and notes on separate lines, with no leading newline: a null status with notes A
        // and B gives "A\nB".
        for (final String note : entry.notes) summary.append(summary.length() > 0 ? "\n" : "").append(note);
        final TextView text = view.findViewById(android.R.id.summary);
        text.setText(summary);
        text.setVisibility(summary.length() > 0 ? View.VISIBLE : View.GONE);
        final ImageView action = view.findViewById(R.id.action);
        action.setImageDrawable(entry.actionIcon);
        action.setVisibility(entry.actionIcon != null ? View.VISIBLE : View.GONE);
        // Set even when null, which clears the old listener of a recycled row.
        action.setOnClickListener(entry.action);
        return view;
    }

    /** Asked to reload the list when a row's action changed the app. */
    public final SwipeRefreshLayout.OnRefreshListener refresher;
}
