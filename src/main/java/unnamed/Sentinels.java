/*
 * Creates two shared static marker objects once, when the class is initialized.
 */
package unnamed;

public abstract class Sentinels {
    public static final DispatchingExecutor emptyMarker;
    public static final SentinelValue closedMarker;

    static {
        emptyMarker = new DispatchingExecutor();
        closedMarker = new SentinelValue(3);
    }
}
