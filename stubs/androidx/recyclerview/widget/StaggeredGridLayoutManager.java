// Stand-in for androidx.recyclerview (not served by any registry): only the member this app calls (a
// DispatchRunnable case nothing constructs); the stand-in's rows lie in one column, without gaps.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager {

    /** checks the layout for gaps: there are none */
    public boolean E0() { return false; }
}
