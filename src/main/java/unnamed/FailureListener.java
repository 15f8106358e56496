package unnamed;

// Library internal (task failure listener) named only by ConfigDispatcher.
public interface FailureListener {
    void onFailure(Exception e);
}
