package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.List;

/** The shell the Doze steps run through: the root shell, or a system service's own shell when privileged. */
public final class DozeShell {

    /**
     * Availability depends on root alone, whatever the context.
     */
    public static boolean isAvailable(final Context context) { return RootShell.isRooted(); }

    public static List<String> exec(final ServiceShell shell, final String... args) {
        // IOException is wrapped unchecked so callers need no throws clause; the cause is kept.
        try { return shell.exec(args); }
        catch (final IOException e) { throw new IllegalStateException(e); }
    }
}
