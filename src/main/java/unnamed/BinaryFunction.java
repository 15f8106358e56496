/*
 * One-method interface; invoke takes the receiver and the completion and returns the block's
 * result as an Object.
 */
package unnamed;

/** A suspending block of a receiver and a completion (Kotlin's Function2). */
public interface BinaryFunction {
    Object invoke(Object receiver, Object completion);
}
