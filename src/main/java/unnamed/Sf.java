package unnamed;

/** A dispatched continuation (prints itself). */
public abstract class Sf implements Continuation {
}
