package unnamed;

import java.text.Collator;
import java.util.Comparator;

/** Kind 0: by section, then by label. */
public final class AppItemComparator implements Comparator<AppEntry> {
    public AppItemComparator(final int kind) { this.kind = kind; }

    @Override public int compare(final AppEntry a, final AppEntry b) {
        // Sections sort by their kind number, ascending; labels only order rows within one
        // section.
        if (a.section.kind != b.section.kind) return Integer.compare(a.section.kind, b.section.kind);
        // A null label compares as the text "null" instead of failing.
        return collator.compare(String.valueOf(a.label), String.valueOf(b.label));
    }

    public final int kind;
    private final Collator collator = Collator.getInstance();
}
