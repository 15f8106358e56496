package unnamed;

import android.net.Uri;

import java.util.function.Function;

/** Kind 1: a package name of a "packages:" batch to a package URI in the batch's user. */
public final class PackageUriFunction implements Function<String, Uri> {
    public PackageUriFunction(final Uri batch, final int kind) {
        this.batch = batch;
        this.kind = kind;
    }

    @Override public Uri apply(final String pkg) {
        // trim drops spaces around the name, and the batch's fragment is copied: "a.b" with
        // fragment "usn=10" gives "package:a.b#usn=10".
        return Uri.parse("package:" + pkg.trim() + (batch.getFragment() != null ? "#" + batch.getFragment() : ""));
    }

    public final Uri batch;
    public final int kind;
}
