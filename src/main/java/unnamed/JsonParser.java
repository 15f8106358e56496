package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads a JSON object; null text gives null. */
public final class JsonParser {
    /**
     * type is not read. Any non-null text gives a JSONObject or throws.
     */
    public final Object nullSafeParse(String json, ClassRef type) {
        if (json == null) return null;
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            // Malformed text throws ParseFailedException.
            throw new ParseFailedException(e);
        }
    }
}
