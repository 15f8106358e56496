/*
 * Interface for a result that reports its source, readiness and score, and can be transformed
 * through a continuation.
 */
package unnamed;

public interface ResultProvider {
    SourceInfo getSource();
    Boolean isReady();
    Double getScore();
    Object transform(Continuation continuation);
}
