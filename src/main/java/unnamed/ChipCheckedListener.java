package unnamed;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {

	public ChipCheckedListener(final Chip chip) { this.chip = chip; }

	@Override
	public final void onCheckedChanged(final CompoundButton delegate_button, final boolean isChecked) {
		// Forwards the change only when the chip's onCheckedChangeListener is set; otherwise the change is
		// ignored.
		final CompoundButton.OnCheckedChangeListener listener = chip.onCheckedChangeListener;
		if (listener != null) listener.onCheckedChanged(delegate_button, isChecked);
	}

	public final Chip chip;
}
