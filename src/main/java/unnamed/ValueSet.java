package unnamed;

/**
 * Still abstract: iterator and size come from a subclass.
 */
public abstract class ValueSet extends ValueCollection {
}
