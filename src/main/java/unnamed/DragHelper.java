package unnamed;

public interface DragHelper {
    /** @return whether the view is still settling */
    boolean continueSettling();
}
