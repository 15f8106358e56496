package unnamed;

/** The widget container of the chain solver: its chain heads per orientation. */
public abstract class cc extends bc {
    public int z0, A0;
    /**
     * Both arrays start null until they are filled.
     */
    public c9[] C0, B0;
}
