// Stand-in for play-services-basement (not served by any registry): only the members this app calls.
package com.google.android.gms.common;

public final class ConnectionResult {

    public ConnectionResult(final int statusCode) { this.statusCode = statusCode; }

    public final int statusCode;
}
