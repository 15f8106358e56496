package unnamed;

/**
 * A minimal contract for an object that provides a {@code get()} method to obtain an instance.
 */
public interface ValueSource {
  /**
   * Retrieves an instance.
   */
  Object construct();
}
