package unnamed;

// Library internal (transition view helpers): the IMPL TransitionPauseListener reads.
public final class ViewCompatUtils {
    /**
     * One shared instance, created when the class is first loaded.
     */
    public static final ViewCompatImpl IMPL = new ViewCompatImpl();
}
