// Stand-in for androidx.recyclerview (served as an AAR, androidx.recyclerview:recyclerview; its class lacks the shrunk E0() the app calls): only the member
// this app calls (a DispatchRunnable case nothing constructs); the stand-in's rows lie in one column, without gaps.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager {

    /** checks the layout for gaps: there are none */
    public boolean E0() { return false; }
}
