package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageUrisTest {

    private static final UserHandle PROFILE = UserHandle.of(10);

    /**
     * The profile's serial, 110, differs from its user id, 10, so a URI that carried the id
     * instead of the serial would fail the checks below.
     */
    @Before public void addProfile() {
        final UserManager um = RuntimeEnvironment.getApplication().getSystemService(UserManager.class);
        shadowOf(um).addUser(10, "work", 0);
        shadowOf(um).setSerialNumberForUser(PROFILE, 110L);
    }

    @Test public void buildAndParseRoundTripWithUserSerial() {
        final Uri own = PackageUris.buildPackageUri("a.b");
        assertEquals("package:a.b", own.toString());
        // User 0 is the running user, so its URIs carry no fragment, whether built from handle 0
        // or from serial 0.
        assertEquals(own, PackageUris.buildPackageUriForUser("a.b", UserHandle.of(0)));
        assertEquals(own, PackageUris.buildPackageUriWithSerial(0, "a.b"));
        assertEquals(0, PackageUris.getUserId(own));
        assertEquals(own, PackageUris.parsePackageUri("a.b"));

        final Uri other = PackageUris.buildPackageUriForUser("a.b", PROFILE);
        // Other users get "#usn=<serial>"; "name@serial" is the short text form that
        // parsePackageUri reads and copyToArrayList writes.
        assertEquals("package:a.b#usn=110", other.toString());
        assertEquals("a.b", PackageUris.getPackageName(other));
        assertEquals(10, PackageUris.getUserId(other));
        assertEquals(PROFILE, PackageUris.getUserHandle(other));
        assertEquals(other, PackageUris.parsePackageUri("a.b@110"));
        assertEquals(Arrays.asList("a.b", "a.b@110"), PackageUris.copyToArrayList(Arrays.asList(own, other)));
    }

    @Test public void schemeAndNormalizeRules() {
        final Uri web = Uri.parse("https://a.b");
        // A scheme other than package throws from the getters but only gives null from
        // normalizePackageUri.
        assertThrows(IllegalArgumentException.class, () -> PackageUris.getPackageName(web));
        assertThrows(IllegalArgumentException.class, () -> PackageUris.hasNoFragment(web));
        assertNull(PackageUris.normalizePackageUri(web));
        assertNull(PackageUris.normalizePackageUri(Uri.parse("package:1a.b#usn=110")));    // Not a package name
        assertNull(PackageUris.normalizePackageUri(Uri.parse("package:a-b#usn=110")));
        assertNull(PackageUris.normalizePackageUri(Uri.parse("package:a.b")));             // No serial
        assertNull(PackageUris.normalizePackageUri(Uri.parse("package:a.b#usn=x")));
        // Serial 0 normalizes to the plain form, while a URI with no fragment at all gives null.
        assertEquals(Uri.parse("package:a.b"), PackageUris.normalizePackageUri(Uri.parse("package:a.b#usn=0")));
        final Uri other = Uri.parse("package:a_b.c1#usn=110");
        assertEquals(other, PackageUris.normalizePackageUri(other));
    }

    @Test public void fragmentRules() {
        // Tokens other than usn, such as x=1, are passed over.
        final Uri tokens = Uri.parse("package:a.b#x=1&usn=110&usn=7");
        assertEquals("110", PackageUris.getSerialNumberFragment(tokens));     // First usn token wins
        assertEquals(10, PackageUris.getUserId(tokens));
        assertEquals(110L, PackageUris.getSerialNumber(tokens));
        assertTrue(PackageUris.isCurrentUser(Uri.parse("package:a.b")));
        assertFalse(PackageUris.isCurrentUser(tokens));
        assertNull(PackageUris.getSerialNumberFragment(Uri.parse("package:a.b#x=1")));
        assertEquals(-1, PackageUris.getUserId(Uri.parse("package:a.b#usn=x")));          // Unparsable serial
        assertEquals(-1, PackageUris.getUserId(Uri.parse("package:a.b#usn=999")));        // Unknown user
        assertNull(PackageUris.getUserHandle(Uri.parse("package:a.b#usn=999")));
        // Unlike getUserId, which gives -1, getSerialNumber and parsePackageUri throw on a serial
        // that is not a number.
        assertThrows(NumberFormatException.class, () -> PackageUris.getSerialNumber(Uri.parse("package:a.b#usn=x")));
        assertThrows(NumberFormatException.class, () -> PackageUris.parsePackageUri("a.b@x"));
    }
}
