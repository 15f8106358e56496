/*
 * Number backed by its decimal text. Each conversion parses the string on demand, while equality
 * and hashing follow the text, so "1" and "1.0" are not equal.
 */
package unnamed;

import java.math.BigDecimal;

public final class NumericString extends Number {
    public final String value;

    public NumericString(final String value) {
        this.value = value;
    }

    @Override
    public final double doubleValue() {
        return Double.parseDouble(value);
    }

    @Override
    public final float floatValue() {
        return Float.parseFloat(value);
    }

    /**
     * Falls back to long, then BigDecimal. "4294967297" overflows int, parses as a long and casts
     * to 1, while "2.5" reaches BigDecimal and gives 2. Unparseable text throws
     * NumberFormatException from BigDecimal.
     */
    @Override
    public final int intValue() {
        final String value = this.value;
        try {
            return Integer.parseInt(value);
        } catch (final NumberFormatException e) {
            try {
                return (int) Long.parseLong(value);
            } catch (final NumberFormatException ignored) {
                return new BigDecimal(value).intValue();
            }
        }
    }

    @Override
    public final long longValue() {
        final String value = this.value;
        try {
            // Decimal or out-of-range text goes to BigDecimal, which drops any fraction and keeps
            // the low-order bits.
            return Long.parseLong(value);
        } catch (NumberFormatException ignored) {
            return new BigDecimal(value).longValue();
        }
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof NumericString) {
            final String value = ((NumericString) obj).value;
            return this.value == value || this.value.equals(value);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return value;
    }
}
