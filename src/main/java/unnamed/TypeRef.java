package unnamed;

import android.content.Context;

/** Kind 1: a hidden member call with its arguments bound, made by on(receiver). Kind 2: a class reference. Kind 4: postponed apps. Kind 5: a refresh indicator. */
public final class TypeRef {
    public final int kind;
    public final Object target;
    public final Object[] args;
    public Object store, cache;

    /**
     * target holds the Class, which getRawType reads back.
     */
    public TypeRef(final Class type, final int kind) {
        this.kind = kind;
        this.target = type;
        this.args = null;
    }

    /**
     * args are bound once and passed on every call to on.
     */
    public TypeRef(final int kind, final StateCheck member, final Object[] args) {
        this.kind = kind;
        this.target = member;
        this.args = args;
    }

    /** Kind 4: the apps whose hibernation is postponed, stored (store) and held in memory (cache). */
    public TypeRef(final Context context, final int kind) {
        this.kind = kind;
        this.target = context;
        this.args = null;
        // The file name and the store name are the same.
        this.store = new Prefs(context, "scheduled_hibernate", context.getSharedPreferences("scheduled_hibernate", Context.MODE_PRIVATE));
        this.cache = new StateMap();
    }

    /** Kind 5: the analyzer's refresh indicator (target, a SwipeRefreshLayout). */
    public TypeRef(final android.view.View view) {
        // The kind is always 5.
        this.kind = 5;
        this.target = view;
        this.args = null;
    }

    public static Class getRawType(final TypeRef ref) {
        // Only valid for a ref built from a Class; other targets throw ClassCastException.
        return (Class) ref.target;
    }

    /** Calls the bound member on the receiver (null for a static one). */
    public Object on(final Object receiver) {
        // Only valid for a ref built with a member; other targets fail the cast.
        return ((StateCheck) target).invoke(receiver, args);
    }
}
