// Stand-in for play-services-basement (not served by any registry): only the members this app calls.
package com.google.android.gms.common;

public final class ConnectionResult {

    public ConnectionResult(final int statusCode) { this.statusCode = statusCode; }

    public final int statusCode;

    public static final int SUCCESS = 0, SERVICE_MISSING = 1;

    /** The status code's name. */
    public static String c(final int statusCode) {
        return statusCode == SUCCESS ? "SUCCESS" : statusCode == SERVICE_MISSING ? "SERVICE_MISSING" : "UNKNOWN_ERROR_CODE(" + statusCode + ")";
    }
}
