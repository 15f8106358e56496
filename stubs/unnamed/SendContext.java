// Stand-in for the Firebase transport runtime (not served by any registry): only the members this app calls.
package unnamed;

public final class SendContext {
    public SendContext(final SendPriority priority) { this.priority = priority; }

    public SendContext withPriority(final SendPriority priority) { return new SendContext(priority); }

    public final SendPriority priority;
}
