// Stand-in for the Firebase transport runtime (not served by any registry): only the members this app calls.
package unnamed;

public final class TransportHandle {
    public final SendContext context = new SendContext(SendPriority.DEFAULT);
}
