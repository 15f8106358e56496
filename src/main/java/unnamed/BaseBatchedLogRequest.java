package unnamed;

/** Base of the log-request batch value BatchedLogRequest. */
public abstract class BaseBatchedLogRequest {
}
