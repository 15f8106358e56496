// Stand-in for play-services-basement's availability check: only the member this app calls; Play services are not
// installed here, so it answers "service missing". The basement AAR is served, but it stays: the code calls this class by
// its shrunk name (INSTANCE.checkAvailability), which the served GoogleApiAvailabilityLight (isGooglePlayServicesAvailable) is not.
package unnamed;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class PlayServicesChecker {

    public static final PlayServicesChecker INSTANCE = new PlayServicesChecker();

    public int checkAvailability(final Context context) { return ConnectionResult.SERVICE_MISSING; }
}
