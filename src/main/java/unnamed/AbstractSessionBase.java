/*
 * Abstract base type that adds nothing to what NodeUtils provides.
 */
package unnamed;

public abstract class AbstractSessionBase extends NodeUtils {}
