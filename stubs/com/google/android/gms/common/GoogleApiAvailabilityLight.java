// Stand-in for play-services-basement's availability check: only the member this app calls; Play services are not
// installed here, so it answers "service missing". The basement AAR is served, but it stays: the code reads the instance
// from the field INSTANCE, which the served class keeps private (under an obfuscated name) behind getInstance().
package com.google.android.gms.common;

import android.content.Context;

public final class GoogleApiAvailabilityLight {

    public static final GoogleApiAvailabilityLight INSTANCE = new GoogleApiAvailabilityLight();

    public int isGooglePlayServicesAvailable(final Context context) { return ConnectionResult.SERVICE_MISSING; }
}
