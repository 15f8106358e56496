package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public final class TypefaceFactory {
    /** The typeface of the first font, or null if its file cannot be read. */
    public static Typeface createTypeface(final Context context, final FontInfo[] fonts, final int style) {
        // Only the first font is read, and an empty array throws; the descriptor is closed after
        // the build.
        try (final ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(fonts[0].uri, "r")) {
            // A null descriptor gives null, as an unreadable file does.
            return fd == null ? null : new Typeface.Builder(fd.getFileDescriptor()).build();
        } catch (final IOException e) { return null; }
    }
}
