package unnamed;

/** The payload of a posted task. */
public interface TaskPayload {}
