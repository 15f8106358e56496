/*
 * Doubly linked list of key/value nodes with linear lookup by key, tracking its size, head and
 * tail. Each iterator it hands out is registered in a weak map of observers. Each removal notifies
 * every registered observer before unlinking the node, so iterators still in use can react, while
 * iterators no longer referenced drop out of the map.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class LinkedEntryMap implements Iterable {

	public Node findNode(final Object item) {
		Node node = head;
		while (node != null) {
			// The first key that equals the item wins; lookup is linear in the size.
			if (node.key.equals(item)) return node;
			node = node.next;
		}
		return null;
	}

	public Object removeNode(final Object item) {
		final Node toRemove = findNode(item);
		// An absent key returns null, the same result as a key mapped to null.
		if (toRemove == null) return null;

		size --;
		if (! iterators.isEmpty()) {
			// Observers see the node while its links are still intact.
			for (final NodeObserver observer : iterators.keySet())
				observer.onRemove(toRemove);
		}
		final Node prevNode = toRemove.previous;
		if (prevNode != null) prevNode.next = toRemove.next;
		else head = toRemove.next;

		final Node nextNode = toRemove.next;
		if (nextNode != null) nextNode.previous = prevNode;
		else tail = prevNode;

		toRemove.previous = toRemove.next = null;// help GC
		return toRemove.value;
	}

	@Override public final int hashCode() {
		int h = 0;
		final Iterator i = iterator();
		while (i.hasNext()) {
			h += i.next().hashCode();
		}
		return h;
	}

	@Override public final boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof LinkedEntryMap)) return false;
		final LinkedEntryMap lm2 = (LinkedEntryMap) o;
		if (size != lm2.size) return false;
		final Iterator i1 = iterator(), i2 = lm2.iterator();
		while (i1.hasNext() && i2.hasNext()) {
			final Map.Entry e1 = (Map.Entry) i1.next();
			final Object e2 = i2.next();
			if ( !(e1 == null ? e2 == null : e1.equals(e2) )) return false;
		}
		return !i1.hasNext() && ! i2.hasNext();
	}

	@Override public final Iterator iterator() {
		NodeIterator iterator = new NodeIterator(head, tail, 0);
		// Every call registers an iterator, including the calls made by hashCode, equals and
		// toString.
		iterators.put(iterator, false);
		return iterator;
	}

	@Override public final String toString() {
		final StringBuilder res = new StringBuilder();
		res.append("[");
		Iterator i = iterator();
		while(i.hasNext()) {
			res.append(i.next().toString());
			if(i.hasNext()){
				res.append(", ");
			}
		}
		return res.append("]").toString();
	}

	public int size = 0;
	public Node head;
	public Node tail;
	public final WeakHashMap<NodeObserver, Boolean> iterators = new WeakHashMap<>();
}
