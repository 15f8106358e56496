package unnamed;

/**
 * One value, set once at construction and never replaced.
 */
public abstract class BaseExtras {
    public final Object value;

    public BaseExtras(final Object value) {
        this.value = value;
    }
}
