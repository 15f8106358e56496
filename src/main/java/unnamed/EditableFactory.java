/*
 * Editable factory that wraps each new text in a ClassEditable for the class in the static
 * editableClass field, once one is set. While that field is null it uses the platform default.
 */
package unnamed;

import android.text.Editable;

public final class EditableFactory extends android.text.Editable.Factory {
    public static volatile EditableFactory instance;
    public static final Object LOCK = new Object();

    public static Class<?> editableClass;

    @Override
    public final Editable newEditable(CharSequence charSequence) {
        final Class<?> clazz = editableClass;
        if (clazz != null) {
            return new ClassEditable(clazz, charSequence);
        }
        return super.newEditable(charSequence);
    }

}
