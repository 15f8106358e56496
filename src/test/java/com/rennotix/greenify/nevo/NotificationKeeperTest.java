package com.rennotix.greenify.nevo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.preference.Preference;

import com.rennotix.greenify.DeviceState;
import com.rennotix.greenify.R;
import com.rennotix.greenify.pro.GreenifySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.SdkRemote;

@RunWith(RobolectricTestRunner.class)
public class NotificationKeeperTest {

    private static final String DESCRIPTOR = "com.rennotix.nevo.decorator.INevoDecorator";

    /**
     * Builds transaction 3 by hand: interface token, key, then 1 and the bundle, which is how a
     * non-null Parcelable argument is written. The reply holds the exception header, then the int
     * result.
     */
    private static int removed(final IBinder binder, final String key, final int reason) throws Exception {
        final Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeString(key);
        final Bundle extras = new Bundle();
        extras.putInt("reason", reason);
        data.writeInt(1);
        extras.writeToParcel(data, 0);
        data.setDataPosition(0);
        // Flags 0 make a synchronous call, so the reply is filled.
        binder.transact(3, data, reply, 0);
        reply.setDataPosition(0);
        // Rethrows an exception written by the service, which is how the refusal reaches the
        // catch.
        reply.readException();
        return reply.readInt();
    }

    @Test public void keepsNotificationRemovedByForceStopOnce() throws Exception {
        final IBinder binder = Robolectric.buildService(NotificationKeeper.class).create().get().onBind(new Intent());
        try {   // refused before the add-on connects
            removed(binder, "0|a|1|null|10001", 5);
            fail();
        } catch (final SecurityException expected) {}

        SdkRemote.writeBackToParcel = Object.class.getMethod("toString");     // as resolved from the add-on
        final Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        // Transaction 1 with a null binder and 0 is the add-on's connection. Removals are refused
        // until it arrives.
        data.writeStrongBinder(null);
        data.writeInt(0);
        data.setDataPosition(0);
        binder.transact(1, data, reply, 0);

        assertEquals(1, removed(binder, "0|a|1|null|10001", 5));    // REASON_PACKAGE_CHANGED: kept
        assertEquals(0, removed(binder, "0|a|1|null|10001", 5));    // kept once only
        assertEquals(0, removed(binder, "0|b|1|null|10002", 2));    // dismissed by the user
    }

    @Test public void keepNotificationsItemShowsInstructionsWithTheAddOnInstalled() {
        DeviceState.install("com.rennotix.nevo", false);
        final GreenifySettings settings = Robolectric.buildActivity(GreenifySettings.class).setup().get();
        // Posted work is drained before the item is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        final Preference item = settings.findPreference("notification_addon");
        item.getOnPreferenceClickListener().onPreferenceClick(item);
        assertNull(shadowOf(settings).getNextStartedActivity());    // not the store
        assertEquals(settings.getString(R.string.prefs_keep_notifications_nevo_instructions),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
