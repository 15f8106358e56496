package unnamed;

import java.io.Serializable;

/** Holds the dispatcher that ServiceTask kind 0 hands its event to. */
public abstract class EventHost {
    public Dispatcher dispatcher;

    public interface Dispatcher {
        void dispatch(int id, Serializable event);
    }
}
