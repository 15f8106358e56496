// Stand-in for play-services-basement's ConnectionResult: only the members this app calls. The basement AAR is served, but it
// stays: the code calls ConnectionResult.c(int) and reads statusCode, neither a member of the served class (getErrorCode()).
package com.google.android.gms.common;

public final class ConnectionResult {

    public ConnectionResult(final int statusCode) { this.statusCode = statusCode; }

    public final int statusCode;

    public static final int SUCCESS = 0, SERVICE_MISSING = 1;

    /** The status code's name. */
    public static String c(final int statusCode) {
        // Other known codes print as UNKNOWN_ERROR_CODE.
        return statusCode == SUCCESS ? "SUCCESS" : statusCode == SERVICE_MISSING ? "SERVICE_MISSING" : "UNKNOWN_ERROR_CODE(" + statusCode + ")";
    }
}
