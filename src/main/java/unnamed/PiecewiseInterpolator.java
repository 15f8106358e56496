/*
 * Maps input in [0, 1] onto a curve given by evenly spaced sample values, interpolating linearly
 * between neighbours; inputs outside the range are clamped.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class PiecewiseInterpolator implements Interpolator {

	@Override public final float getInterpolation(final float input) {
		if (input >= 1.0f) return 1.0f;
		if (input <= 0) return 0f;

		// Clamping the index to length - 2 keeps position + 1 in bounds. Example: values {0, 0.5,
		// 1} give step 0.5, and input 0.75 gives position 1, weight 0.5 and result 0.75.
		final int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
		final float quantized = position * step;
		final float diff = input - quantized;
		final float weight = diff / step;
		return values[position] + weight * (values[position + 1] - values[position]);
	}

	public PiecewiseInterpolator(final float[] values) {
		this.values = values;
		// At least two values are needed so that the step is finite and an index pair exists.
		step = 1f / (values.length - 1);
	}

	public final float[] values;
	public final float step;
}
