/*
 * Single-method interface that supplies a TypeRef through getResult.
 */
package unnamed;

public interface ResultProvider2 {
    TypeRef getResult();
}
