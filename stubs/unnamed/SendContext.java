// Stand-in for the Firebase transport runtime (served as an AAR, com.google.android.datatransport:transport-runtime; the app calls its internals as classes of package unnamed, which no served class is): only the members this app calls.
package unnamed;

public final class SendContext {
    public SendContext(final SendPriority priority) { this.priority = priority; }

    public SendContext withPriority(final SendPriority priority) { return new SendContext(priority); }

    public final SendPriority priority;
}
