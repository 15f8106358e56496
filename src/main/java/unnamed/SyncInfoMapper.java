package unnamed;

import android.content.SyncInfo;
import android.content.pm.PackageManager;

import java.util.function.Function;

/** Kind 0: a running sync to the provider of its authority (null if none). */
public final class SyncInfoMapper implements Function<Object, Object> {

    public SyncInfoMapper(final PackageManager pm, final int kind) {
        this.pm = pm;
        this.kind = kind;
    }

    @Override public Object apply(final Object sync) {
        // Null when no provider is registered for the authority, so callers must drop nulls.
        return pm.resolveContentProvider(((SyncInfo) sync).authority, 0);
    }

    public final PackageManager pm;
    public final int kind;
}
