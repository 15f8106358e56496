package unnamed;

import android.net.Uri;

import java.util.function.Function;

/** Kind 12: a package URI checked and made plain for the current user (null if invalid); 15: "pkg[@serial]" to its URI. */
public final class StreamFunction implements Function<Object, Uri> {
    public StreamFunction(final int kind) { this.kind = kind; }

    @Override public Uri apply(final Object value) {
        // Every kind other than 12 parses, so the input must then be a String; kind 12 needs a
        // Uri.
        return kind == 12 ? PackageUris.normalizePackageUri((Uri) value) : PackageUris.parsePackageUri((String) value);
    }

    public final int kind;
}
