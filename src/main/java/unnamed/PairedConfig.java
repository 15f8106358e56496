package unnamed;

public final class PairedConfig {
    public PairedConfig(ForwardingHoverView source, Menu2 target, int count) {
        this.source = source;
        this.target = target;
        this.count = count;
    }

    public final ForwardingHoverView source;
    public final Menu2 target;
    public final int count;
}
