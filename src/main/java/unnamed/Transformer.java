package unnamed;

/**
 * Maps one input object to one output object.
 */
public interface Transformer extends AutomatorBase {
   Object transform(Object input);
}
