package unnamed;

/** Base of the rollout-assignments snapshot RolloutsState. */
public abstract class RolloutsStateBase {
}
