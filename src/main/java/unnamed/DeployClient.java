package unnamed;

/** The deploy client's mode (read by DialogClickListener kind 2 and its default). */
public final class DeployClient {
    /**
     * Static and shared by all readers; 0 until set.
     */
    public static int mode;
}
