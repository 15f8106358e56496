// Stand-in for play-services-basement's ConnectionResult: only the members this app calls. The basement AAR is served, but it
// stays: the code reads statusCode, private there (getErrorCode()), and calls c(int), which the served class has only as the
// package-private zza(int); Play services are published with such obfuscated names, so c keeps the shrunk one.
package com.google.android.gms.common;

public final class ConnectionResult {

    public ConnectionResult(final int statusCode) { this.statusCode = statusCode; }

    public final int statusCode;

    public static final int SUCCESS = 0, SERVICE_MISSING = 1;

    /** The status code's name. */
    public static String c(final int statusCode) {
        // Only 0 and 1 get names; the library names every code it defines.
        return statusCode == SUCCESS ? "SUCCESS" : statusCode == SERVICE_MISSING ? "SERVICE_MISSING" : "UNKNOWN_ERROR_CODE(" + statusCode + ")";
    }
}
