/*
 * Wraps a value and builds a TypeRef of kind 1 from it and one argument.
 */
package unnamed;

public final class CallFactory extends BaseExtras {
    public CallFactory(Object extras) {
        super(extras);
    }

    public TypeRef newCall(Object argument) {
        return new TypeRef(1, (StateCheck) this.value, new Object[]{argument});
    }
}
