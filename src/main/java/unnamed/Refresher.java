package unnamed;

/**
 * One action to redo, with no arguments and no result.
 */
public interface Refresher {
    void refresh();
}
