/*
 * Marker interface that adds no members of its own to AutomatorBase.
 */
package unnamed;

public interface ActionCallback extends AutomatorBase {
}
