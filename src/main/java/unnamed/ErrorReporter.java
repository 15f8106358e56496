/*
 * Reports reflection failures to an event logger and maps mirror classes to the source classes
 * they stand for. report acts only once the static provider is set: it records the exception under
 * its kind and sends a compat_hack event with the message and kind. resolveSourceClass tries the
 * mirror's first generic interface, then a MirrorSource annotation, then its enclosing mirror, and
 * memoises each answer in mirrorCache, failures included.
 */
package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

public abstract class ErrorReporter {
    public static final TypeRef typeRef = new TypeRef(MainThreadExecutorBase.class, 2);
    public static final HashMap mirrorCache = new HashMap();

    /**
     * Only its nullness is checked, by report, which takes its logger from LoggerProvider instead.
     */
    public static Provider provider;

    static {
        new HashMap();
        try {
            Object.class.getMethod("toString");
        } catch (NoSuchMethodException ex) {
            throw new LinkageError();
        }
    }

    public static void report(final ReflectionException ex) {
        if (provider != null) {
            final String kind = ex.kind();
            final EventLogger eventLogger = (EventLogger) LoggerProvider.get();
            eventLogger.recordException(kind, ex);
            final EventBuilder eventBuilder = new EventBuilder(eventLogger, "compat_hack");
            eventBuilder.put("item_name", ex.getMessage());
            eventBuilder.put("content", kind);
            eventBuilder.send();
        }
    }

    /**
     * Returns null when no source class exists. Throws IllegalArgumentException when the class has
     * no generic interfaces, or when an un-annotated mirror without a usable type argument has no
     * enclosing class or no source for it. Thrown outcomes are not cached, so they repeat on every
     * call.
     */
    public static Class resolveSourceClass(final Class clazz) {
        final HashMap clazzCache = ErrorReporter.mirrorCache;
        final Class forMirror = (Class) clazzCache.get(clazz);
        if (forMirror != null) {
            // Object.class marks a mirror whose source class could not be found
            return forMirror == Object.class ? null : forMirror;
        }
        Class sourceClass = null;
        final Type[] genericInterfaces = clazz.getGenericInterfaces();
        // This check runs first, so even a MirrorSource-annotated class must implement at least
        // one generic interface.
        if (genericInterfaces.length == 0) {
            throw new IllegalArgumentException("No generic interfaces information in " + clazz);
        }

        final Type type = genericInterfaces[0];
        final Type type2;
        // Example: a class whose first interface is parameterized with Foo resolves to Foo, while
        // Object or a raw interface falls through to the annotation and enclosing-class lookups.
        if (type instanceof ParameterizedType
                && (type2 = ((ParameterizedType) type).getActualTypeArguments()[0]) != Object.class) {
            if (!(type2 instanceof Class)) {
                throw new IllegalStateException("Generic type must be class");
            }
            sourceClass = (Class) type2;
        } else {
            final MirrorSource mirrorSource = (MirrorSource) clazz.getAnnotation(MirrorSource.class);

            if (mirrorSource == null) {
                final Class enclosingClass = clazz.getEnclosingClass();
                if (enclosingClass == null) {
                    throw new IllegalArgumentException("Mirror without generic type can only be extended by inner class of Mirror class: " + clazz);
                }
                // Recursion walks outward through enclosing classes, and an outer mirror resolved
                // earlier comes straight from the cache.
                final Class sourceClassEnclosing = resolveSourceClass(enclosingClass);
                if (sourceClassEnclosing == null) {
                    throw new IllegalArgumentException("Source class not found for mirror enclosing class: " + enclosingClass.getName());
                }
                // getClasses lists only public member classes, so a non-public nested source class
                // is never matched; the first equal simple name wins.
                final Class[] classes = sourceClassEnclosing.getClasses();
                final String simpleName = clazz.getSimpleName();
                for (final Class clazz2 : classes) {
                    if (simpleName.equals(clazz2.getSimpleName())) {
                        sourceClass = clazz2;
                        break;
                    }
                }
            } else {
                try {
                    // An unknown class name leaves sourceClass null, which is then cached as
                    // Object.class.
                    sourceClass = Class.forName(mirrorSource.value());
                } catch (ClassNotFoundException ex2) {

                }
            }
        }

        Class forMirror2 = sourceClass;
        if (sourceClass == null) {
            forMirror2 = Object.class;
        }

        clazzCache.put(clazz, forMirror2);
        return sourceClass;
    }

}
