package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Freezes apps through Island: one freeze request per user the package URIs name. */
public abstract class AppFreezer {

    public static void freeze(final Context context, final Uri app, final boolean ignoreState) {
        freeze(context, Collections.singletonList(app), ignoreState);
    }

    public static void freeze(final Context context, final List<Uri> apps, final boolean ignoreState) {
        // A linked map keeps users in the order their first package appears, so requests go out in
        // input order.
        final Map<UserHandle, List<String>> groups = new LinkedHashMap<>();
        for (final Uri app : apps) {
            final UserHandle user = PackageUris.getUserHandle(app);
            // URIs without a user are skipped; a package named twice is passed twice.
            if (user != null) groups.computeIfAbsent(user, u -> new ArrayList<>()).add(PackageUris.getPackageName(app));
        }
        for (final Map.Entry<UserHandle, List<String>> group : groups.entrySet())
            IslandHelper.freezePackages(context, group.getKey(), group.getValue(), ignoreState);
    }
}
