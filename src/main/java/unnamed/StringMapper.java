package unnamed;

import java.util.function.Function;

/** Kind 16: a package URI string to its Uri. */
public final class StringMapper implements Function<Object, Object> {
    public final int kind;

    public StringMapper(final int kind) {
        this.kind = kind;
    }

    @Override public Object apply(final Object value) {
        // The kind is not read, so every input must be a String.
        return PackageUris.parsePackageUri((String) value);
    }
}
