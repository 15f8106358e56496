package unnamed;

import android.view.View;
import android.widget.TextView;

/** Binds prescription_detail: the title (binding_1) and description (binding_2) of a PrescriptionActions. */
public final class ActionsBinding extends BindingUtils {
    public final TextView title;
    public final TextView description;
    public PrescriptionActions viewModel;
    public ClickCallback clickHandler;
    private boolean dirty;

    public ActionsBinding(View root) {
        // Three view slots: the root at 0, title at 1, description at 2.
        this(root, mapBindings(root, 3, null, null));
    }

    private ActionsBinding(View root, Object[] bindings) {
        // Two observed fields, matching registrations 0 and 1 in executeBindings.
        super(root, 2);
        title = (TextView) bindings[1];
        description = (TextView) bindings[2];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public final void setViewModel(PrescriptionActions viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Cleared before the model is read, so a change during binding marks it dirty again and
        // gets bound later.
        synchronized (this) {
            dirty = false;
        }
        final PrescriptionActions model = viewModel;
        // A null model clears both texts and drops both registrations.
        final ObservableValue titleValue = model != null ? model.items : null;
        final ObservableValue descriptionValue = model != null ? model.description : null;
        // Observing the values makes their changes call onFieldChange, which marks the binding
        // dirty.
        updateRegistration(0, titleValue);
        updateRegistration(1, descriptionValue);
        title.setText(titleValue != null ? (CharSequence) titleValue.value : null);
        description.setText(descriptionValue != null ? (CharSequence) descriptionValue.value : null);
    }

    @Override
    public final synchronized boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(Object object, int localFieldId, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // 7 is the only variable id; any other is refused with false.
        if (variableId != 7) return false;
        setViewModel((PrescriptionActions) variable);
        return true;
    }
}
