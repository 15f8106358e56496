package unnamed;

/** Kind 1: rows are the same item when they show the same record id. */
public final class ItemDiffCallback {
    public final int kind;

    public ItemDiffCallback(int kind) {
        this.kind = kind;
    }

    public final boolean areItemsTheSame(Object a, Object b) {
        // kind is not read; equal collection ids mean the same row, whatever its content.
        return ((CollectionEntry) a).collection.id == ((CollectionEntry) b).collection.id;
    }
}
