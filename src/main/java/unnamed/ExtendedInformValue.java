/*
 * Subtype of InformValue that adds no members of its own.
 */
package unnamed;

public interface ExtendedInformValue extends InformValue {
}
