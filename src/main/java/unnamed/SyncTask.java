package unnamed;

/**
 * A task started by execute, which returns nothing and throws nothing checked.
 */
public interface SyncTask {
    void execute();
}
