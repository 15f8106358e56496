package unnamed;

/** The attribute type CustomAttribute extends and compares against; no member of it is used. */
public abstract class BaseAttribute {
}
