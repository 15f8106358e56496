/*
 * Holds start and end margins that setRelative writes in layout-direction order, recording the raw
 * arguments and marking the margins defined.
 */
package unnamed;

public final class DirectionalMargins {

    public int start, end, rawStart, rawEnd, defaultStart, defaultEnd;
    public boolean isDefined, isRtl;

    /** Integer.MIN_VALUE leaves the corresponding side unchanged; sides are swapped for RTL. */
    public final void setRelative(int start, int end) {
        // Raw values keep Integer.MIN_VALUE exactly as passed. Example: with isRtl set,
        // setRelative(8, Integer.MIN_VALUE) leaves start unchanged and sets end to 8.
        rawStart = start;
        rawEnd = end;
        isDefined = true;
        if (isRtl) {
            if (end != Integer.MIN_VALUE)
                this.start = end;
            if (start != Integer.MIN_VALUE)
                this.end = start;
        } else {
            if (start != Integer.MIN_VALUE)
                this.start = start;
            if (end != Integer.MIN_VALUE)
                this.end = end;
        }
    }

}
