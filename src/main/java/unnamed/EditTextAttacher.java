/*
 * Moves a shared text watcher and focus handling from the edit text recorded in a TextInputState
 * onto the one the layout now holds. Afterwards the end-icon delegate is told about the new field.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

public final class EditTextAttacher {

    public final TextInputState delegate;

    public EditTextAttacher(TextInputState textInputState) {
        this.delegate = textInputState;
    }

    public final void attachEditText(TextInputLayout textInputLayout) {
        TextInputState textInputState = this.delegate;
        // The same field, including both being null, means there is nothing to rebind, so the
        // watcher is never added twice.
        if (textInputState.editText == textInputLayout.getEditText()) {
            return;
        }
        TextView editText = textInputState.editText;
        EditTextWatcher listener = textInputState.textWatcher;
        if (editText != null) {
            editText.removeTextChangedListener(listener);
            // The old field's focus listener is cleared only while it is still the delegate's own,
            // so a listener set elsewhere is left in place.
            if (textInputState.editText.getOnFocusChangeListener() == textInputState.getEndIconDelegate().getOnEditTextFocusChangeListener()) {
                textInputState.editText.setOnFocusChangeListener(null);
            }
        }
        EditText newEditText = textInputLayout.getEditText();
        textInputState.editText = newEditText;
        if (newEditText != null) {
            newEditText.addTextChangedListener(listener);
        }
        // The delegate is told about the new field, which may be null, before the focus listeners
        // are applied.
        textInputState.getEndIconDelegate().onEditTextAttached(textInputState.editText);
        textInputState.applyFocusListeners(textInputState.getEndIconDelegate());
    }
}
