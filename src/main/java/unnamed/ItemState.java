/*
 * Plain mutable holder for one item's state: flags, gap and offset positions, a saved Bundle, two
 * views and helper objects, with no logic of its own.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class ItemState {

	public boolean flagA;
	public int gapEnd;
	public boolean flagB;
	public boolean flagE;
	public boolean flagD;
	public boolean flagC;
	public int startOffset;
	public int gapStart;
	public int endOffset;
	public MenuBuilder anchorOwner;
	public TouchTracker touchTracker;
	public Scroller scroller;

	public Bundle savedBundle;

	public View primaryView;

	public View secondaryView;

	public DecorState decorState;
}
