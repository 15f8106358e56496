package unnamed;

import android.net.Uri;

/** A font found by a font provider: its file and the provider's result code. */
public final class FontInfo {
    /**
     * Both values are stored as given; a null uri is not checked.
     */
    public FontInfo(final Uri uri, final int resultCode) {
        this.uri = uri;
        this.resultCode = resultCode;
    }

    public final Uri uri;
    public final int resultCode;
}
