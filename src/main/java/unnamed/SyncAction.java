package unnamed;

/** Kind 0: a sync run ended; the banner shows its results. */
public final class SyncAction implements Runnable {
    public final PrescriptionViewModel model;
    public final int kind;

    public SyncAction(PrescriptionViewModel model, int kind) {
        this.model = model;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The kind is not read; loading and syncing are cleared before the banner shows.
        model.loading.set(false);
        model.syncing.set(false);
        model.bannerVisible.set(true);
    }
}
