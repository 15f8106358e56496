/*
 * Predicate over one string target: apply tests target.equals(obj), so a null argument gives
 * false. equals and hashCode follow the target, so two predicates over equal strings are
 * interchangeable, for example as map keys.
 */
package unnamed;

import java.io.Serializable;

public final class EqualToPredicate implements ObjectPredicate, Serializable {
    public final Object target;

    public EqualToPredicate(String str) {
        this.target = str;
    }

    @Override // unnamed.ObjectPredicate
    public final boolean apply(Object obj) {
        return this.target.equals(obj);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof EqualToPredicate) {
            return this.target.equals(((EqualToPredicate) obj).target);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.target.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Predicates.equalTo(" + this.target + ")";
    }
}
