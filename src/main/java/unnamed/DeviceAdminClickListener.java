package unnamed;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceGroup;

import com.rennotix.greenify.DeviceAdmin;

/** Deactivates this app's device admin, then drops the item. */
public final class DeviceAdminClickListener implements Preference.OnPreferenceClickListener {
	public final Context context;
	public final PreferenceGroup group;
	public final Preference preference;

	public DeviceAdminClickListener(final Context context, final PreferenceGroup group, final Preference preference) {
		this.context = context;
		this.group = group;
		this.preference = preference;
	}

	/**
	 * The item is dropped right after the removal request, without waiting for the admin to go.
	 * Returning true marks the click as handled.
	 */
	@Override public final boolean onPreferenceClick(final Preference clicked) {
		((DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE)).removeActiveAdmin(new ComponentName(context, DeviceAdmin.class));
		group.removePreference(preference);
		return true;
	}
}
