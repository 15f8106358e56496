// Stand-in for Material (served as an AAR, com.google.android.material:material; its class doesn't fit: refreshKeylineState(), which the app calls, is
// private there, and it lays out the served RecyclerView, not the stand-in): only the member this app calls; no carousel is shown in this build.
package com.google.android.material.carousel;

public class CarouselLayoutManager {
    /** Refreshes the keyline state; there is no carousel here to refresh. */
    public void refreshKeylineState() {}
}
