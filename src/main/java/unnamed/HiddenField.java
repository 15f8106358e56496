/*
 * Implements FieldSetterGetter over either a constant or a reflective Field, and
 * MirrorFactory.ofType chooses between them. It builds kind 1 when the field was found and made
 * accessible, and kind 0 with the default value otherwise, so callers use one API either way.
 */
package unnamed;

import java.lang.reflect.Field;

/**
 * kind 0 never writes and returns target itself on get. Other kinds treat target as a Field and
 * access it reflectively.
 */
public final class HiddenField implements FieldSetterGetter {
    public final int kind;
    public final Object target;

    public HiddenField(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public void set(Object object, Number value) {
        switch (this.kind) {
            case 0: {
                return;
            }
            default: {
                // The value is passed as is, so a Number that does not fit the field's type makes
                // Field.set throw IllegalArgumentException, which is not caught. An
                // IllegalAccessException is dropped and leaves the field as it was.
                try {
                    ((Field) this.target).set(object, value);
                } catch (IllegalAccessException e) {
                }
                return;
            }
        }
    }

    private void setNumber(Object component, Number number) {
    }

    @Override
    public Object get(Object component) {
        Object result;
        // Kind 0 returns before any reflection, so component is not read for it.
        switch (this.kind) {
            case 0: {
                return this.target;
            }
            default: {
                result = null;
                break;
            }
        }
        // Only kinds other than 0 reach this point. An IllegalAccessException leaves result null.
        try {
            // component is the instance to read; for a static field, Field.get ignores it.
            result = ((Field) (this.target)).get(component);
        } catch (IllegalAccessException ignored) {
        }
        return result;
    }
}
