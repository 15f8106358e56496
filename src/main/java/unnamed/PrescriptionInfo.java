package unnamed;

/** The bottom sheet's toolbar title. */
public final class PrescriptionInfo {
    public final String title;

    public PrescriptionInfo(String title) {
        this.title = title;
    }
}
