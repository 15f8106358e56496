package unnamed;

/** A handle that can be disposed. */
public interface Disposable {
    void dispose();
}
