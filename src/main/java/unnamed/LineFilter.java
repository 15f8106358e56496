package unnamed;

/** Takes a command's output line by line; false stops the reading. */
public interface LineFilter {
    /**
     * Return false to stop: later lines are not passed on.
     */
    boolean accepts(String line);
}
