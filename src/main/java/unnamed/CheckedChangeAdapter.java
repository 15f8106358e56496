package unnamed;

import android.widget.CompoundButton;

/** Hands a button's check change to its binding listener. */
public final class CheckedChangeAdapter implements CompoundButton.OnCheckedChangeListener {
    public final CheckedAttrChangedListener listener;

    public CheckedChangeAdapter(CheckedAttrChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // The checked argument is ignored; the listener reads the button state from the binding.
        listener.onChange();
    }
}
