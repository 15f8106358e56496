/*
 * Wraps a removed list item, printed as Removed[item].
 */
package unnamed;

public final class RemovedItem {
	public RemovedItem(final ListItem item) {
		this.item = item;
	}

	@Override public final String toString() {
		return "Removed[" + item + "]";
	}

	public final ListItem item;
}
