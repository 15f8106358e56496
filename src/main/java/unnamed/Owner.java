package unnamed;

/** The two notifications IndexedRunnable forwards. */
public interface Owner {
    void notifyFirst();

    void notifySecond();
}
