/*
 * Wraps a list of rollout assignments as a value whose equality, hash and text all come from that
 * list.
 */
package unnamed;

import java.util.List;

/** A value snapshot of the rollout assignments. */
public final class RolloutsState extends RolloutsStateBase {

  public final List rolloutAssignments;

  public RolloutsState(List rolloutAssignments) {
    this.rolloutAssignments = rolloutAssignments;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RolloutsStateBase) {
      List other = ((RolloutsState) (RolloutsStateBase) o).rolloutAssignments;
      return this.rolloutAssignments.equals(other);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Equal lists give equal hashes, as equals requires; the constant XOR changes the value but
    // keeps that property.
    return rolloutAssignments.hashCode() ^ 0xf4243;
  }

  @Override
  public final String toString() {
    return "RolloutsState{rolloutAssignments=" + rolloutAssignments + "}";
  }
}
