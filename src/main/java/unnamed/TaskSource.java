package unnamed;

/** The source of a posted task. */
public interface TaskSource {}
