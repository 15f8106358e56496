/*
 * Exposes the LayoutBehavior attached to an object.
 */
package unnamed;

public interface BehaviorHolder
{
    LayoutBehavior getBehavior();
}
