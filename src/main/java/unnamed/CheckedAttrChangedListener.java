package unnamed;

/** Writes a row's check box (kind 0) or switch (kind 1, which also enables the set) back into its entry. */
public final class CheckedAttrChangedListener {
    public final PrescriptionItemBinding binding;
    public final int kind;

    public CheckedAttrChangedListener(PrescriptionItemBinding binding, int kind) {
        this.binding = binding;
        this.kind = kind;
    }

    public final void onChange() {
        final CollectionEntry entry = binding.mEntry;
        // With no entry bound yet, the change is dropped.
        if (entry == null) return;
        if (kind == 0) entry.checked.set(binding.mCheckBox.isChecked());
        else if (entry.enabled.mValue != binding.mEnabledSwitch.isChecked()) {
            entry.enabled.set(binding.mEnabledSwitch.isChecked());
            if (binding.mViewModel != null) binding.mViewModel.setEnabled(entry, entry.enabled.mValue);
        }
    }
}
