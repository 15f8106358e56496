package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/** The JSON mapper postNotificationFromJson (unused) builds; this app has no JSON mapping library built in. */
public final class JsonMapper {
    public JsonMapper(final FieldExcluder excluder, final FieldNaming naming, final HashMap creators, final boolean serializeNulls, final int longPolicy,
                      final ArrayList factories, final ObjectNumberStrategy objectStrategy, final NumberStrategy numberStrategy, final ArrayList filters) {
        // Only the factories are kept; the other arguments are taken and dropped.
        this.factories = factories;
    }

    public final Object fromJson(final String json, final TypeRef type) {
        // Always throws, whatever the text or type.
        throw new UnsupportedOperationException("No JSON mapping built in");
    }

    public final ArrayList factories;
}
