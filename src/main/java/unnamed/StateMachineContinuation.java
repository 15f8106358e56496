/*
 * Holds the locals of a suspended StateMachine.execute call (maps, iterator, collection, cache
 * entry, current key), so the call can go on where it stopped when execute is entered again with
 * this object.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class StateMachineContinuation extends ContinuationBase {
  public Map resultMap;

  public Iterator iterator;

  public SequenceHolder collection;

  public CacheEntry cacheEntry;

  public Map sourceMap;

  public Object currentKey;

  public Object result;

  /**
   * resume sets bit 31; the other bits are left as they are for execute to read.
   */
  public int stateBits;

  public final StateMachine owner;

  public StateMachineContinuation(StateMachine owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  // Stores the result, flags the state as resumed and re-enters the owner.
  @Override
  public final Object resume(Object result) {
    this.result = result;
    // OR with Integer.MIN_VALUE sets only bit 31, leaving the lower bits of stateBits unchanged.
    this.stateBits |= Integer.MIN_VALUE;
    return this.owner.execute(this);
  }
}
