package unnamed;

import android.os.Process;

/** Whether this app runs with a system uid, which may call the system services' shell commands itself. */
public final class SystemPrivilege {
    /**
     * Modulo 100000 strips the user, e.g. uid 1010123 gives 10123, which is not below 10000.
     */
    public static boolean isHeld() { return Process.myUid() % 100000 < Process.FIRST_APPLICATION_UID; }
}
