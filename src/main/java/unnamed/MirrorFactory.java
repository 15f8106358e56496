/*
 * Builds reflective handles on one class. A factory holds a TypeRef, and a field factory made from
 * another factory and a field name shares it. method and staticMethod hand out MethodResolvers,
 * and ofType turns the named field into a FieldSetterGetter. A separate constructor makes a
 * staging writer over PreferenceStore's SharedPreferences instead, where stage writes one record
 * as a set of key=value lines.
 */
package unnamed;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Xml;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/** Kind 2: a mirror of a class (given, or looked up by name); kind 3: a field of such a mirror. */
public final class MirrorFactory {
    public final int kind;
    public final TypeRef type;
    /**
     * owner is set only by the field constructor; name is the class name, the field name, or null
     * for the Class and store constructors.
     */
    public final MirrorFactory owner;
    public final String name;

    public MirrorFactory(final Class cls, final int kind) {
        this.kind = kind;
        // A class given directly or found by name is always wrapped as TypeRef kind 2.
        this.type = new TypeRef(cls, 2);
        this.owner = null;
        this.name = null;
    }

    /** A class not found is reported and stands as ErrorReporter.typeRef, on which every lookup falls back. */
    public MirrorFactory(final int kind, final String className, final boolean initialize) {
        TypeRef type;
        try {
            // initialize decides whether static initializers run when the class loads; loading
            // uses this class's own class loader.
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

    /** Kind 1: stages records into an editor of the prescriptions store (ComponentRuleManager). */
    public MirrorFactory(final PreferenceStore store) {
        this.kind = 1;
        this.type = null;
        this.owner = null;
        this.name = null;
        this.store = store;
        // The editor's changes reach the preferences only when a caller applies or commits it.
        // Only this constructor sets editor, so stage works only on kind 1 instances.
        this.editor = store.prefs.edit();
    }

    public Object store;
    public Object editor;

    /** Writes the record's "key=value" lines under its id, as PreferenceStore.parseRecord reads them. */
    public void stage(final BaseRecord record) {
        // A HashSet, so identical lines collapse and their order is lost.
        final HashSet lines = new HashSet();
        PreferenceStore.addIdentityParts(record, lines);
        if (record instanceof MultiItemEntry) {
            lines.add(PreferenceStore.keyValue("COLLECTION", "type"));
            final StringBuilder include = new StringBuilder();
            // Ids are joined with colons and the first has none before it: items with ids 4 and 9
            // give include 4:9.
            for (final Object item : ((MultiItemEntry) record).items) include.append(include.length() == 0 ? "" : ":").append(((BaseRecord) item).id);
            lines.add(PreferenceStore.keyValue(include, "include"));
        } else {
            final ReceiverRegistration rule = (ReceiverRegistration) record;
            lines.add(PreferenceStore.keyValue(rule.processor.name(), "type"));
            lines.add(PreferenceStore.keyValue(rule.packageName, "package"));
            lines.add(PreferenceStore.keyValue(rule.className, "class"));
            lines.add(PreferenceStore.keyValue(rule.sender, "sender"));
            // Each filter becomes its own intent-filter line of XML. An IOException while
            // serialising ends the whole stage as IllegalStateException before anything is put.
            for (final Object filter : (List) rule.filters) try {
                final StringWriter xml = new StringWriter();
                final XmlSerializer serializer = Xml.newSerializer();
                serializer.setOutput(xml);
                ((IntentFilter) filter).writeToXml(serializer);
                serializer.flush();
                lines.add(PreferenceStore.keyValue(xml, "intent-filter"));
            } catch (final IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // Drops a null entry if any part added one, so the stored set holds only strings.
        lines.remove(null);
        ((SharedPreferences.Editor) editor).putStringSet(PreferenceStore.toRxId(record.id), lines);
    }

    /**
     * The field factory keeps the owner's type, so ofType looks the field up on the owner's class.
     */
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
            // getDeclaredField sees only fields declared on that class itself, not inherited ones.
            final Field field = TypeRef.getRawType(type).getDeclaredField(name);
            // The type must match exactly: an int field asked for as Integer.class fails the same
            // way a missing field does.
            if (fieldType != null && field.getType() != fieldType) throw new NoSuchFieldException("Type mismatch: " + field);
            field.setAccessible(true);
            return new HiddenField(field, 1);
        } catch (final NoSuchFieldException e) {
            final ReflectionException error = new ReflectionException(e);
            error.typeRef = type;
            error.memberName = name;
            ErrorReporter.report(error);
            // The fallback is a kind 0 HiddenField: get returns defaultValue, and set does
            // nothing.
            return new HiddenField(defaultValue, 0);
        }
    }
}
