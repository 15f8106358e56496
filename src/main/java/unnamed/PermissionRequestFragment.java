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

    @Override public void onCreate(final Bundle saved) {
        super.onCreate(saved);
        // Request code 0: only one request is ever made, and the result handler ignores the code.
        requestPermissions(new String[] { permission }, 0);
    }

    @Override public void onRequestPermissionsResult(final int request, final String[] permissions, final int[] results) {
        // An empty results array, as after an interrupted request, is passed on as denied.
        callback.accept(results.length > 0 ? results[0] : PackageManager.PERMISSION_DENIED);
        // Removes itself after reporting; state loss is allowed because the result can arrive
        // after the activity has saved its state.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
