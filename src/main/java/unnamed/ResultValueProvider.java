/*
 * Single-method source of a ResultValue, returned by provide.
 */
package unnamed;

public interface ResultValueProvider {

    ResultValue provide();
}
