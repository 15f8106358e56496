package unnamed;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.function.Consumer;

/** Asks for one runtime permission, hands the result (0: granted) to the callback, then leaves. */
public final class PermissionRequestFragment extends Fragment {
    private final String permission;
    private final Consumer callback;

    public PermissionRequestFragment(final String permission, final Consumer callback) {
        this.permission = permission;
        this.callback = callback;
    }

    /** The platform makes the fragment again through this when the screen is re-created; the open request's answer then only ends it. */
    public PermissionRequestFragment() { this(null, null); }

    @Override public void onCreate(final Bundle saved) {
        super.onCreate(saved);
        if (permission != null) requestPermissions(new String[] { permission }, 0);
    }

    @Override public void onRequestPermissionsResult(final int request, final String[] permissions, final int[] results) {
        if (callback != null) callback.accept(results.length > 0 ? results[0] : PackageManager.PERMISSION_DENIED);
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
