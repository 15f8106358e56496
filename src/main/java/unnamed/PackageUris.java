/*
 * Encodes an app package as a "package:" URI, adding a "#usn=serial" fragment when the package
 * belongs to a user other than the one running this process, and converts such URIs to and from
 * "pkg@serial" text. Serial numbers and user ids are mapped through UserManager. Results are kept
 * in the static serialNumberCache, keyed by user id: getUserId reads it by value and
 * getSerialNumber(UserHandle) reads it by key. Nearly every reader goes through
 * getSerialNumberFragment or checkPackageScheme, so a URI with another scheme throws
 * IllegalArgumentException, while normalizePackageUri returns null for it instead.
 */
package unnamed;

import static java.util.Objects.requireNonNull;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.UserHandle;
import android.os.UserManager;
import android.util.SparseLongArray;

import com.rennotix.greenify.GreenifyApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.stream.Collectors;

/** Util class for package name with optional serial number in URI form. */
public abstract class PackageUris {

	/**
	 * Returns the plain "package:pkg" form for the current user and the "#usn=serial" form for
	 * others. Example: serial 10 for another user and "a.b" give "package:a.b#usn=10".
	 */
	public static Uri buildPackageUriWithSerial(final long serial, final String pkg) {
		// The plain URI is built first and returned only when the serial belongs to this process's
		// user. Every other serial, including one that matches no user, gets the fragment form.
		final Uri uri = Uri.fromParts("package", pkg, null);
		// && binds tighter than ||, so either clause alone selects the plain URI.
		if (serial == 0 && UserHandles.MY_USER_ID == 0 || UserHandles.MY_USER_HANDLE.equals(getUserManager().getUserForSerialNumber(serial))) return uri;	// Original URI suffices
		return Uri.parse("package:" + pkg + "#usn=" + serial);
	}

	/** Build a package URI without user serial number. */
	public static Uri buildPackageUri(final String pkg) {
		return Uri.fromParts("package", pkg, null);
	}

	/**
	 * Only the current user's handle skips the serial lookup. For any other handle,
	 * getSerialNumber(UserHandle) supplies the serial, from the cache when present, and throws
	 * IllegalArgumentException when UserManager reports a negative serial for it.
	 */
	public static Uri buildPackageUriForUser(final String packageName, final UserHandle user) {
		final Uri uri = buildPackageUri(packageName);
		// Only the current user gets a URI without a fragment.
		return UserHandles.MY_USER_HANDLE.equals(user) ? uri : Uri.parse("package:" + packageName + "#usn=" + getSerialNumber(user));
	}

	/**
	 * Reads the "pkg@serial" text made by getPackageNameWithSerial. A non-numeric part after '@'
	 * throws NumberFormatException.
	 */
	public static Uri parsePackageUri(final String uriString) {
		// Splits at the first '@', so "a.b@10" gives package "a.b" and serial 10, and
		// buildPackageUriWithSerial then decides between the plain and fragment forms. Text
		// without '@' is taken whole as the package name.
		final int at = uriString.indexOf('@');
		return at < 0 ? buildPackageUri(uriString) : buildPackageUriWithSerial(Long.parseLong(uriString.substring(at + 1)), uriString.substring(0, at));
	}

	/**
	 * Input: "package:xxx#usn=serial" (serial number from {@link UserManager#getSerialNumberForUser(UserHandle)})
	 * Output: "package:xxx" if the serial number refers to the current user, the input URI for other serial numbers,
	 * or null if the URI has no valid package name or serial number.
	 */
	public static Uri normalizePackageUri(final Uri uri) {
		// A non-package scheme returns null here rather than throwing, which also keeps the
		// checkPackageScheme call inside getSerialNumberFragment from throwing.
		if (! "package".equals(uri.getScheme())) return null;
		final String pkg = uri.getSchemeSpecificPart();

		// The empty check must come first, because isPackageName reads charAt(0).
		if (pkg == null || pkg.isEmpty() || ! isPackageName(pkg)) return null;
		// Only the first usn token in the fragment is read, so "usn=10&usn=11" yields serial 10.
		final String serial = getSerialNumberFragment(uri);
		// A URI with no usn token yields null here, not the plain URI.
		if (serial == null || serial.isEmpty()) return null;
		final long serialNumber;
		try {
			serialNumber = Long.parseLong(serial);
		} catch (final NumberFormatException e) { return null; }
		final UserHandle user = getUserManager().getUserForSerialNumber(serialNumber);
		// Rebuilding from the scheme-specific part drops the fragment.
		return UserHandles.MY_USER_HANDLE.equals(user) ? Uri.fromParts("package", uri.getSchemeSpecificPart(), null) : uri;
	}

	/** ASCII letter first, then ASCII letters, digits, '.' or '_'. */
	private static boolean isPackageName(final String pkg) {
		final char first = pkg.charAt(0);
		// The 0x80 checks reject non-ASCII letters that Character.isLetter would accept.
		if (first >= 0x80 || ! Character.isLetter(first)) return false;
		for (int i = 1; i < pkg.length(); i ++) {
			final char c = pkg.charAt(i);
			// Because && binds tighter than ||, a character fails when it is non-ASCII, or when it
			// is neither a letter, a digit, '.' nor '_'. Example: "a.b_1" passes, while "a-b"
			// fails at '-'. A doubled or trailing '.' is still accepted.
			if (c >= 0x80 || ! Character.isLetterOrDigit(c) && c != '.' && c != '_') return false;
		}
		return true;
	}

	public static UserHandle getUserHandle(final Uri uri) {
		final int userId = getUserId(uri);
		// A negative id from getUserId, meaning an unparsable serial or no matching user, gives
		// null instead of a handle.
		return userId < 0 ? null : UserHandles.of(userId);
	}

	/**
	 * No fragment means the current user. An unparsable serial or an unknown user gives -1.
	 */
	public static int getUserId(final Uri uri) {
		final String serial = getSerialNumberFragment(uri);
		if (serial == null) return UserHandles.MY_USER_ID;
		final long serialNumber;
		try {
			serialNumber = Long.parseLong(serial);
		} catch (final NumberFormatException e) { return -1; }
		// Reverse lookup by value is a linear scan over the cache.
		final SparseLongArray cache = serialNumberCache;
		// A hit returns the key, which is the user id stored by this method or by
		// getSerialNumber(UserHandle). Example: a cache holding key 10 with value 12 answers
		// serial 12 with user 10.
		final int i = cache.indexOfValue(serialNumber);
		if (i >= 0) return cache.keyAt(i);
		// On a miss, UserManager resolves the serial, and the handle's hashCode is used as the
		// user id, matching how the cache keys are formed.
		final UserHandle user = getUserManager().getUserForSerialNumber(serialNumber);
		// Only serials that resolve to a user are cached.
		if (user != null) cache.put(user.hashCode(), serialNumber);
		return user != null ? user.hashCode() : -1;
	}

	public static long getSerialNumber(final Uri uri) {
		// Example: "package:a.b#usn=10" gives 10, while a URI without a usn token gives the
		// current user's serial.
		final String serial = getSerialNumberFragment(uri);
		// Unlike getUserId, a non-numeric fragment throws here. User 0 is taken as serial 0
		// without asking UserManager.
		return serial != null ? Long.parseLong(serial) : UserHandles.MY_USER_ID == 0 ? 0 : getUserManager().getSerialNumberForUser(UserHandles.MY_USER_HANDLE);
	}

	private static long getSerialNumber(final UserHandle user) {
		// The handle's hashCode serves as the user id, the same key getUserId stores under.
		final int h = user.hashCode();
		// User id 0 is answered before the cache. This is needed because 0 is also what
		// SparseLongArray.get returns for a missing key.
		if (h == 0) return 0;
		final SparseLongArray cache = serialNumberCache;
		long serialNumber = cache.get(h);					// Try quick read first to avoid synchronized block in most cases.
		// The second read happens under the lock, so threads that miss together normally cause one
		// UserManager call per user. Because 0 doubles as the not-cached marker, user 0 had to be
		// answered earlier.
		if (serialNumber == 0) synchronized(cache) {
			if ((serialNumber = cache.get(h)) == 0) {
				serialNumber = getUserManager().getSerialNumberForUser(user);
				// A negative serial is not cached and ends in the exception below.
				if (serialNumber >= 0) cache.put(h, serialNumber);		// No caching for invalid user handle
			}
		}
		if (serialNumber >= 0) return serialNumber;
		throw new IllegalArgumentException("Invalid " + user);
	}

	static {
		// Static initializers run in textual order, so this runs before serialNumberCache below is
		// assigned.
		GreenifyApplication.getInstance().registerReceiver(new DispatchReceiver(2), new IntentFilter("android.intent.action.MANAGED_PROFILE_REMOVED"));
	}

	/**
	 * Key is the user id from UserHandle.hashCode(); the value is the user serial number.
	 */
	public static final SparseLongArray serialNumberCache = new SparseLongArray(0);

	/**
	 * requireNonNull turns a missing user service into an immediate NullPointerException.
	 */
	public static UserManager getUserManager() { return (UserManager) requireNonNull(GreenifyApplication.getInstance().getSystemService(Context.USER_SERVICE)); }

	/**
	 * Returns the value of the first "usn=" token in an '&'-separated fragment, or null. Example:
	 * "#x=1&usn=10" gives "10". A non-package URI throws.
	 */
	public static String getSerialNumberFragment(final Uri uri) {
		checkPackageScheme(uri);
		final String fragment = uri.getFragment();
		if (fragment == null) return null;

		// Tokens are checked in order, and the first one that starts with "usn=" wins. A bare
		// "usn=" returns an empty string, which normalizePackageUri rejects and which getUserId
		// turns into -1 through the failed parse.
		final StringSplitter splitter = StringSplitter.on('&');
		final Iterator tokens = splitter.strategy.iterator(splitter, fragment);
		while (tokens.hasNext()) {
			final String token = (String) tokens.next();
			if (token.startsWith("usn=")) return token.substring(4);
		}
		return null;
	}

	public static boolean hasNoFragment(final Uri packageUri) {
		checkPackageScheme(packageUri);
		// The lack of a fragment is what marks a URI as belonging to the current user, since the
		// builders and normalizePackageUri emit no fragment for that user.
		return packageUri.getFragment() == null;
	}

	public static String getPackageName(final Uri uri) {
		checkPackageScheme(uri);
		// The scheme-specific part stops before '#', so "package:a.b#usn=10" gives "a.b".
		return uri.getSchemeSpecificPart();
	}

	/**
	 * The "pkg@serial" form made here is what parsePackageUri reads back.
	 */
	public static String getPackageNameWithSerial(final Uri uri) {
		final String serial = getSerialNumberFragment(uri);
		// Example: "package:a.b#usn=10" gives "a.b@10". A URI with no fragment, or with a fragment
		// lacking a usn token, gives just "a.b".
		return serial == null ? getPackageName(uri) : getPackageName(uri) + '@' + serial;
	}

	public static void checkPackageScheme(final Uri uri) {
		if (! "package".equals(uri.getScheme())) throw new IllegalArgumentException("Not a package URI: " + uri);
	}

	/**
	 * These aliases delegate unchanged. The three boolean ones report true only when the URI
	 * carries no fragment at all.
	 */
	public static boolean isCurrentUser(final Uri uri) { return hasNoFragment(uri); }
	public static boolean isInCurrentUser(final Uri uri) { return hasNoFragment(uri); }
	public static boolean isPackage(final Uri uri) { return hasNoFragment(uri); }
	public static void validate(final Uri uri) { checkPackageScheme(uri); }
	public static void checkPackage(final Uri uri) { checkPackageScheme(uri); }
	public static String toPackageName(final Uri uri) { return getPackageName(uri); }
	public static String toPackage(final Uri uri) { return getPackageName(uri); }
	public static String toTag(final Uri uri) { return getPackageNameWithSerial(uri); }

	public static ArrayList<String> copyToArrayList(final Collection<Uri> packageUris) {
		// Each URI becomes its "pkg@serial" text in the collection's iteration order. A
		// non-package URI throws IllegalArgumentException partway through.
		return packageUris.stream().map(PackageUris::getPackageNameWithSerial).collect(Collectors.toCollection(ArrayList::new));
	}
}
