package unnamed;

/** A hidden member not found or not as expected. */
public final class ReflectionException extends RuntimeException {
    public TypeRef typeRef;
    public String memberName;

    public ReflectionException(final String message) {
        super(message);
    }

    public ReflectionException(final Throwable cause) {
        super(cause);
    }

    /** The member looked up: class name, then ".member" when known. */
    public String kind() {
        // "a.B.c" when both parts are known, ".c" with no type, and "" with neither.
        final Class type = typeRef == null ? null : TypeRef.getRawType(typeRef);
        final String owner = type == null ? "" : type.getName();
        return memberName == null ? owner : owner + "." + memberName;
    }
}
