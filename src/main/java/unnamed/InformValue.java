package unnamed;

/**
 * A marker with no methods; it only tags implementing types.
 */
public interface InformValue {
}
