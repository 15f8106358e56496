package com.rennotix.greenify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.AttributionSource;
import android.content.ContentProvider;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.ParcelFileDescriptor;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class GreenifyFileProviderTest {

    /**
     * The provider hands an empty file only to the system uid; any app caller is refused.
     */
    @Test public void servesEmptyFileToSystemOnly() throws Exception {
        // The provider is attached under this authority for the test.
        final ContentProvider provider = Robolectric.setupContentProvider(GreenifyFileProvider.class, "com.rennotix.greenify.files");
        final int system_uid = Process.SYSTEM_UID;
        // The system uid needs an installed "android" package, so the caller resolves to a package
        // name.
        final PackageInfo android = new PackageInfo();
        android.packageName = "android";
        android.applicationInfo = new ApplicationInfo();
        android.applicationInfo.packageName = "android";
        android.applicationInfo.uid = system_uid;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(android);
        // Calls through getIContentProvider do not go through a real binder, so the calling uid is
        // set by hand.
        ShadowBinder.setCallingUid(system_uid);
        final AttributionSource system = new AttributionSource.Builder(system_uid).setPackageName("android").build();
        final ParcelFileDescriptor fd = provider.getIContentProvider().openFile(system, GreenifyFileProvider.emptyFileUri, "r", null);
        // The file is empty, so the first read returns end of stream (-1).
        try (FileInputStream in = new FileInputStream(fd.getFileDescriptor())) { assertEquals(-1, in.read()); }

        // The calling uid goes back to the app's own. The refusal shows up as
        // FileNotFoundException.
        ShadowBinder.reset();
        try {
            RuntimeEnvironment.getApplication().getContentResolver().openFileDescriptor(GreenifyFileProvider.emptyFileUri, "r");
            fail("an app caller must be refused");
        } catch (final FileNotFoundException expected) {}
    }
}
