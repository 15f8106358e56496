package unnamed;

public class NodeUtils {
    /**
     * Returns the same class object; nothing is converted.
     */
    public static <T> Class<T> toJavaClass(final Class<T> type) { return type; }
}
