package unnamed;

/**
 * Something refreshed on demand; it takes no input and returns nothing.
 */
public interface UpdateTask {
    void update();
}
