package unnamed;

/** A binding that handles the clicks of its views by source id. */
public interface ClickCallback {
    /**
     * sourceId tells which view was clicked, so one binding serves many views.
     */
    void onClickCallback(int sourceId);
}
