package unnamed;

import android.content.Intent;

import java.util.function.IntFunction;

/**
 * Array constructor: kind 0 makes Intent arrays, and any other kind makes CharSequence arrays.
 */
public final class ArrayFactory implements IntFunction {
    public final int arrayKind;

    public ArrayFactory(int kind) {
        this.arrayKind = kind;
    }

    @Override
    public final Object apply(int i) {
        switch (this.arrayKind) {
            case 0:
                return new Intent[i];
            default:
                return new CharSequence[i];
        }
    }
}
