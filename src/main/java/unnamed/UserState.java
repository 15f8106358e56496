package unnamed;

/** A user's entry in a per-user table (SwitchConsumer kind 1, unused). */
public final class UserState {
    /**
     * state is fixed, so each change needs a new UserState.
     */
    public UserState(final int state) { this.state = state; }

    public final int state;
}
