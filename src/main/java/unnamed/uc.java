package unnamed;

/** A continuation. */
public interface uc {
}
