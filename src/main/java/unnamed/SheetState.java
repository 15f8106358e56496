package unnamed;

/** The drag helper of a sheet: whether it is still settling, and its drag state. */
public final class SheetState {

    /**
     * Only state 2 reports that settling should continue.
     */
    public boolean continueSettling() { return state == 2; }

    public void setState(final int state) { this.state = state; }

    public int state;
}
