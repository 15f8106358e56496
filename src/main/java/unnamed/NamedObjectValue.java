/*
 * Script-style object value named by a class name, carrying a mutable map of named properties.
 * Equality and hash code depend only on the class name, whatever the properties hold. It converts
 * to true, to NaN as a number, to its class name as a string and to itself as a primitive. Method
 * calls other than toString go through Equality.callMethod with the name wrapped as a StringValue.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class NamedObjectValue implements Value, PropertyHolder {
    public NamedObjectValue(String className) {
        this.properties = new HashMap();
        this.className = className;
    }

    public abstract Value callFunction(TaskQueue queue, List arguments);

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        // Two distinct instances whose className is null are never equal, while hashCode gives
        // both of them 0.
        return other instanceof NamedObjectValue ? this.className != null && this.className.equals(((NamedObjectValue)other).className) : false;
    }

    @Override
    public final Value getProperty(String name) {
        HashMap properties = this.properties;
        // setProperty removes a name when given null, so stored values are never null, and a
        // missing name returns Value.UNDEFINED.
        return properties.containsKey(name) ? ((Value)properties.get(name)) : Value.UNDEFINED;
    }

    @Override
    public final boolean hasProperty(String name) {
        return this.properties.containsKey(name);
    }

    @Override
    public final int hashCode() {
        return this.className == null ? 0 : this.className.hashCode();
    }

    @Override
    public final Value invokeMethod(String name, TaskQueue queue, ArrayList arguments) {
        return "toString".equals(name) ? new StringValue(this.className) : Equality.callMethod(this, new StringValue(name), queue, arguments);
    }

    @Override
    public final Boolean toBoolean() {
        return Boolean.TRUE;
    }

    @Override
    public final Double toNumber() {
        return Double.NaN;
    }

    @Override
    public Value toPrimitive() {
        return this;
    }

    @Override
    public final String toStringValue() {
        return this.className;
    }

    @Override
    public final void setProperty(String name, Value value) {
        HashMap properties = this.properties;
        if(value == null) {
            properties.remove(name);
            return;
        }
        properties.put(name, value);
    }

    @Override
    public final Iterator keyIterator() {
        return new PropertyNameIterator(this.properties.keySet().iterator());
    }

    public final String className;
    public final HashMap properties;
}
