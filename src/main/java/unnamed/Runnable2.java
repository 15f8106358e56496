package unnamed;

/** Posted on hover: closes the menu opened after the hovered one. */
public final class Runnable2 implements Runnable {
    public final EventRouter router;
    public final Entry2 next;
    public final MenuItem2 item;
    public final Menu2 menu;
    public final int kind;

    public Runnable2(final EventRouter router, final Entry2 next, final MenuItem2 item, final Menu2 menu, final int kind) {
        this.router = router;
        this.next = next;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    @Override public final void run() {
        // Nothing is closed when no menu was opened after the hovered one.
        if (next != null) next.menu.close(false);
    }
}
