package unnamed;

/** A suspending block of a receiver and a completion. */
public interface Dk {
    Object h(Object receiver, Object completion);
}
