package unnamed;

// Library internal (settings fetch task) named only by SharedHelper's unused cases.
public class PendingTask {}
