/*
 * Marker interface adding no members to TrackedBase.
 */
package unnamed;

public interface Tracked extends TrackedBase {
}
