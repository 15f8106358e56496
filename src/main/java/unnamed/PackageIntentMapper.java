package unnamed;

import android.content.pm.PackageManager;

import java.util.function.Function;

/** Maps a package name to an intent: kind 1 is its launch intent (null without a launcher entry). */
public final class PackageIntentMapper implements Function<Object, Object> {

    public PackageIntentMapper(final PackageManager pm, final int kind) {
        this.pm = pm;
        this.kind = kind;
    }

    @Override public Object apply(final Object pkg) {
        switch (kind) {
            // getLaunchIntentForPackage returns null when the package has no launcher activity.
            case 1: return pm.getLaunchIntentForPackage((String) pkg);
            // Any kind but 1 throws when apply is called, not at construction.
            default: throw new UnsupportedOperationException("PackageIntentMapper kind " + kind);
        }
    }

    private final PackageManager pm;
    public final int kind;
}
