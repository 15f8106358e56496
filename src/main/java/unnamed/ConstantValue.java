package unnamed;

/** The one shared value ConstantsHolder.DEFAULT holds; nothing reads a member of it. */
public final class ConstantValue {
}
