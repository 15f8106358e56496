// Stand-in for the Firebase transport runtime (served as an AAR, com.google.android.datatransport:transport-runtime; the app calls its internals as classes of package unnamed, which no served class is): only the members this app calls.
package unnamed;

public final class TransportHandle {
    public final SendContext context = new SendContext(SendPriority.DEFAULT);
}
