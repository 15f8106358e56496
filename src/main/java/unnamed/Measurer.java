package unnamed;

/**
 * A single method, so a lambda can serve as a Measurer.
 */
public interface Measurer {

    void measure(ViewNode node, Measure measure);
}
