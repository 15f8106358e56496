// Stand-in for Material (served as an AAR, com.google.android.material:material; its class lacks the shrunk i0() the app calls): only the member this
// app calls (obfuscated name as called); no carousel is shown in this build.
package com.google.android.material.carousel;

public class CarouselLayoutManager {
    /** Refreshes the keyline state; there is no carousel here to refresh. */
    public void i0() {}
}
