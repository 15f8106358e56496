/*
 * Immutable holder pairing a hover view source with a menu builder target and a count, all set
 * once in the constructor.
 */
package unnamed;

public final class PairedConfig {
    public PairedConfig(ForwardingHoverView source, MenuBuilder target, int count) {
        this.source = source;
        this.target = target;
        this.count = count;
    }

    public final ForwardingHoverView source;
    public final MenuBuilder target;
    public final int count;
}
