package unnamed;

/** Receives the lines of a followed log, its end, and a read failure. */
public interface LogLineListener {

    void appendLog(String line);

    /**
     * Called when the followed log ends, with its exit code.
     */
    void onExit(int code);

    void flush(int reason);
}
