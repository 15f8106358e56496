package unnamed;

/** A future set from outside. */
public class PendingResult extends FutureBase {}
