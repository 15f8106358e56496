package unnamed;

/** A key; SingletonKey is the kind whose instances are all equal. */
public abstract class Key {
}
