package unnamed;

/** The owner of a play services client connection. */
public interface ClientOwner {
    /**
     * Receives the connection's diagnostic lines, such as a failure's status code.
     */
    void log(String message);
}
