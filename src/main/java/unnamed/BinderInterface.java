package unnamed;

/**
 * A marker with no methods; implementing it adds no obligations.
 */
public interface BinderInterface {
}
