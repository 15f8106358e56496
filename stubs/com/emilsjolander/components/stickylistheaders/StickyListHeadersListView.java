// Stand-in for StickyListHeaders (not served by any registry): only the members this app calls, over
// android.widget.ListView (section headers are drawn by the app's adapter rows).
package com.emilsjolander.components.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class StickyListHeadersListView extends ListView {

    public StickyListHeadersListView(final Context context, final AttributeSet attrs) { super(context, attrs); }

    public void setAreHeadersSticky(final boolean sticky) { this.sticky = sticky; }

    private boolean sticky = true;
}
