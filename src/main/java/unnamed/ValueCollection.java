package unnamed;

import java.util.AbstractSet;

/**
 * Left abstract, so iterator and size come from a subclass.
 */
public abstract class ValueCollection extends AbstractSet {
}
