/*
 * Subinterface of AutomatorBase that declares no members of its own.
 */
package unnamed;

public interface AutomatorRef extends AutomatorBase {
}
