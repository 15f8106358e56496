/*
 * Adds a fixed offset to another size function's result and never returns less than zero.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class FloatOffsetFunction implements SizeFunction {
  public final SizeFunction inner;
  public final float offset;

  public FloatOffsetFunction(float offset, SizeFunction function) {
    // Nested offsets are merged on construction: an offset of 2 around an offset of 3 around f
    // stores 5 around f, so inner is never a FloatOffsetFunction.
    while (function instanceof FloatOffsetFunction) {
      offset += ((FloatOffsetFunction) function).offset;
      function = ((FloatOffsetFunction) function).inner; // unwrap nested offset
    }
    inner = function;
    this.offset = offset;
  }

  @Override
  public float getSize(RectF area) {
    // Example: an inner size of 4 with an offset of -6 gives -2, which is clamped to 0.
    return Math.max(0, inner.getSize(area) + offset);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (!(other instanceof FloatOffsetFunction)) {
      return false;
    }

    FloatOffsetFunction that = (FloatOffsetFunction) other;
    return inner.equals(that.inner) && offset == that.offset;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {inner, offset});
  }
}
