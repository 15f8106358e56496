// Stand-in for StickyListHeaders (served as an AAR, se.emilsjolander:stickylistheaders, but in package se.emilsjolander.stickylistheaders
// and over FrameLayout, not the com.emilsjolander.components ListView the app uses): only the members this app calls, over
// android.widget.ListView (section headers are drawn by the app's adapter rows).
package com.emilsjolander.components.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class StickyListHeadersListView extends ListView {

    public StickyListHeadersListView(final Context context, final AttributeSet attrs) { super(context, attrs); }

    /**
     * Stored only; no header ever sticks here.
     */
    public void setAreHeadersSticky(final boolean sticky) { this.sticky = sticky; }

    private boolean sticky = true;
}
