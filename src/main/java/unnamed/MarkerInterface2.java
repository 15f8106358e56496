/*
 * An empty interface that adds only the BaseListener type.
 */
package unnamed;

public interface MarkerInterface2 extends BaseListener
{
}
