// Stand-in for Material (not served by any registry): only the member this app calls (obfuscated name as called);
// no carousel is shown in this build.
package com.google.android.material.carousel;

public class CarouselLayoutManager {
    /** Refreshes the keyline state; there is no carousel here to refresh. */
    public void i0() {}
}
