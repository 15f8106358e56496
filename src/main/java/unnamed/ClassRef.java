package unnamed;

/** The type a JSON text is read as. */
public final class ClassRef {
    public final Class type;

    /**
     * type is kept raw, so generic arguments are not carried.
     */
    public ClassRef(Class type) {
        this.type = type;
    }
}
