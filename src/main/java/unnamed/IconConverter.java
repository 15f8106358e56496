/*
 * Converts an IconCompat into a platform Icon by switching on its stored type, then copies any
 * tint list and any non-default tint mode onto the result. Type -1 already wraps a platform Icon
 * and is returned unchanged, with no tinting applied.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;

public abstract class IconConverter {
    public static Uri toUri(Object icon) {
        return IconHelper.getUri(icon);
    }

    public static Drawable loadDrawable(Icon from, Context context) {
        return from.loadDrawable(context);
    }

    public static Icon toPlatformIcon(IconCompat compat, Context context) {
        Uri parse;
        String str;
        Icon icon = null;
        switch (compat.mType) {
            case -1:
                return (Icon) compat.mObj1;
            case 1:
                icon = Icon.createWithBitmap((Bitmap) compat.mObj1);
                break;
            case 2:
                // Inside case 2 the type is always 2, so the package is mString1 when it is
                // non-empty, otherwise the text of mObj1 before the first colon; a name
                // "pkg:drawable/x" gives package "pkg".
                int i = compat.mType;
                if (i == -1) {
                    str = IconHelper.getResPackage(compat.mObj1);
                } else if (i != 2) {
                    throw new IllegalStateException("called getResPackage() on " + compat);
                } else if (compat.mString1 == null || TextUtils.isEmpty(compat.mString1)) {
                    str = ((String) compat.mObj1).split(":", -1)[0];
                } else {
                    str = compat.mString1;
                }
                icon = Icon.createWithResource(str, compat.mInt1);
                break;
            case 3:
                icon = Icon.createWithData((byte[]) compat.mObj1, compat.mInt1, compat.mInt2);
                break;
            case 4:
                icon = Icon.createWithContentUri((String) compat.mObj1);
                break;
            case 5:
                icon = AdaptiveIconFactory.createAdaptiveIcon((Bitmap) compat.mObj1);
                break;
            case 6:
                // Inside case 6 the type is always 6, so the URI is parsed from the string in
                // mObj1 before the icon is built from it.
                int i2 = compat.mType;
                if (i2 == -1) {
                    parse = toUri(compat.mObj1);
                } else if (i2 == 4 || i2 == 6) {
                    parse = Uri.parse((String) compat.mObj1);
                } else {
                    throw new IllegalStateException("called getUri() on " + compat);
                }
                icon = UriIconFactory.createFromUri(parse);
                break;
            default:
                // Any type code not handled above is rejected.
                throw new IllegalArgumentException("Unknown type");
        }
        // Reached for every type except -1; a null tint list leaves the icon's tint untouched.
        ColorStateList colorStateList = compat.mTintList;
        if (colorStateList != null) {
            icon.setTintList(colorStateList);
        }
        PorterDuff.Mode mode = compat.mTintMode;
        // The mode is compared by reference with the default, so only a different mode is set.
        if (mode != IconCompat.DEFAULT_TINT_MODE) {
            icon.setTintMode(mode);
        }
        return icon;
    }
}
