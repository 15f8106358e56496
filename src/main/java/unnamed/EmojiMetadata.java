package unnamed;

// Library internal (emoji metadata) named only by SharedHelper's unused case 11.
public final class EmojiMetadata {

    public int flags;

    /**
     * Returns null and 0 whatever the input.
     */
    public MetadataItem getMetadataItem() { return null; }
    public int getCodepointAt(final int index) { return 0; }
}
