package unnamed;

/** A value made on first get(). */
public interface LazyProvider {
    Object get();
}
