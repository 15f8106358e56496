package unnamed;

import android.os.Process;
import android.os.UserHandle;

public final class UserHandles {

	public static final UserHandle MY_USER_HANDLE = Process.myUserHandle();
	/**
	 * Computed once at class load, for this process's own user.
	 */
	public static final int MY_USER_ID = MY_USER_HANDLE.hashCode();

	public static UserHandle of(final int user_id) { return UserHandle.of(user_id); }
}
