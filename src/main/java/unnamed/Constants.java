package unnamed;

/** Read into an unused local by TaskRunner kind 10: the buffer size of a BufferedOutputStream. */
public final class Constants {
    /**
     * 8192 bytes is 8 KiB, the same as the stream's own default.
     */
    public static final int DEFAULT_CAPACITY = 8192;
}
