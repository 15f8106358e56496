package unnamed;

/**
 * Marker interface with no methods. Implementers only gain the type.
 */
public interface ServiceBinding {
}
