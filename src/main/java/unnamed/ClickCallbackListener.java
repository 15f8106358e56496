package unnamed;

import android.view.View;

/** Hands a view's click to its binding with the source id. */
public final class ClickCallbackListener implements View.OnClickListener {
    public final ClickCallback callback;
    public final int sourceId;

    /**
     * The third argument is not kept; only the callback and the source id reach onClick.
     */
    public ClickCallbackListener(ClickCallback callback, int sourceId, int unused) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public final void onClick(View view) {
        callback.onClickCallback(sourceId);
    }
}
