/*
 * Marker interface that adds nothing to the raw List type.
 */
package unnamed;

import java.util.List;

public interface TrackedList extends List {}
