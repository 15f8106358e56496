/*
 * Declares a device admin receiver, with a helper that asks the user to activate it and a warning
 * text shown when the user asks to deactivate it.
 */
package com.rennotix.greenify;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Device admin, requested for automation.
 */
public class DeviceAdmin extends DeviceAdminReceiver {

    public static final int NO_FLAGS = 0;

    public static void requestDeviceAdmin(final Activity activity) {
        // The outcome arrives in the activity's onActivityResult under request code 171.
        activity.startActivityForResult(new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(activity, DeviceAdmin.class))
                .putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, activity.getString(R.string.device_admin_for_automation_description)), 171);
    }

    @Override public final void onDisabled(Context context, Intent intent) {}

    @Override public final CharSequence onDisableRequested(Context context, Intent intent) {
        // The returned text is shown to the user before deactivation is confirmed.
        return context.getString(R.string.device_admin_warning_when_disabling);
    }
}
