package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Kind 2: a mirror of a class (given, or looked up by name); kind 3: a field of such a mirror. */
public final class MirrorFactory {
    public final int kind;
    public final TypeRef type;
    public final MirrorFactory owner;
    public final String name;

    public MirrorFactory(final Class cls, final int kind) {
        this.kind = kind;
        this.type = new TypeRef(cls, 2);
        this.owner = null;
        this.name = null;
    }

    /** A class not found is reported and stands as ErrorReporter.typeRef, on which every lookup falls back. */
    public MirrorFactory(final int kind, final String className, final boolean initialize) {
        TypeRef type;
        try {
            type = new TypeRef(Class.forName(className, initialize, MirrorFactory.class.getClassLoader()), 2);
        } catch (final ClassNotFoundException e) {
            ErrorReporter.report(new ReflectionException(e));
            type = ErrorReporter.typeRef;
        }
        this.kind = kind;
        this.type = type;
        this.owner = null;
        this.name = className;
    }

    public MirrorFactory(final int kind, final MirrorFactory owner, final String fieldName) {
        this.kind = kind;
        this.type = owner.type;
        this.owner = owner;
        this.name = fieldName;
    }

    public MethodResolver method(final String name) {
        return new MethodResolver(type, name, 0);
    }

    public MethodResolver staticMethod(final String name) {
        return new MethodResolver(type, name, Modifier.STATIC);
    }

    /** The field, checked against the type when one is given; else the default, read-only. */
    public FieldSetterGetter ofType(final Class fieldType, final Object defaultValue) {
        try {
            final Field field = TypeRef.getRawType(type).getDeclaredField(name);
            if (fieldType != null && field.getType() != fieldType) throw new NoSuchFieldException("Type mismatch: " + field);
            field.setAccessible(true);
            return new FieldAccessor2(field, 1);
        } catch (final NoSuchFieldException e) {
            final ReflectionException error = new ReflectionException(e);
            error.typeRef = type;
            error.memberName = name;
            ErrorReporter.report(error);
            return new FieldAccessor2(defaultValue, 0);
        }
    }
}
