package unnamed;

/** Per binding index of a parent view: the layouts included under it and where their bindings go. */
public class IncludeMap {
    public final Object layouts;
    public final Object indexes;
    public final Object layoutIds;

    /**
     * One slot per binding index; each inner array stays null until filled.
     */
    public IncludeMap(int size) {
        layouts = new String[size][];
        indexes = new int[size][];
        layoutIds = new int[size][];
    }
}
