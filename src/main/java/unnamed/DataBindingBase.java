package unnamed;

import android.view.View;

import java.lang.ref.ReferenceQueue;

/** A data binding: its root view, and the rebind that runs once it is attached. */
public abstract class DataBindingBase {

    /**
     * Static, so one queue and one listener serve every binding in the process.
     */
    public static final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
    public static final AttachListener attachListener = new AttachListener();

    public abstract void flush();

    public View root;
    public boolean pendingRebind;
}
