// Stand-in for androidx.recyclerview (served as an AAR, androidx.recyclerview:recyclerview; its class doesn't fit: checkForGaps(), which the app calls, is
// package-private there, and it lays out the served RecyclerView, not the stand-in): only the member this app calls (a DispatchRunnable case nothing
// constructs); the stand-in's rows lie in one column, without gaps.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager {

    /** checks the layout for gaps: there are none */
    public boolean checkForGaps() { return false; }
}
