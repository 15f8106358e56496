/*
 * A window of length elements starting at offset within another ImmutableList, sharing its backing
 * array instead of copying. Indexes are checked against length and then shifted by offset.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

/** view of part of an {@code ImmutableList} */
public final class SubListView extends ImmutableList {
  public final transient int offset;
  public final transient int length;
  public final ImmutableList source;

  public SubListView(ImmutableList parent, int start, int length) {
    this.source = parent;
    this.offset = start;
    this.length = length;
  }

  @Override
  public int getStartIndex() {
    // Positions are absolute in the shared array: source start 2, offset 3 and length 4 give start
    // 5 and end 9, and get(1) reads source.get(4).
    return source.getStartIndex()+offset;
  }

  @Override
  public boolean isPartialView() {
    return true;
  }

  @Override
  public Object[] internalArray() {
    return source.internalArray();
  }

  @Override
  public Iterator iterator() {
   return listIterator(0);
  }

  @Override
  public int size() {
    return length;
  }

  @Override
  public ListIterator listIterator() {
    return listIterator(0);
  }

  @Override
  public Object get(int index) {
    Arguments.checkElementIndex(index, length);
    return source.get(index+offset);
  }

  @Override
  public ImmutableList subList(int fromIndex, int toIndex) {
    Arguments.checkPositionIndexes(fromIndex, toIndex, length);
    // Taken straight from source, so views do not stack. With offset 3, subList(1, 3) becomes
    // source.subList(4, 6).
    return source.subList(fromIndex+offset, toIndex+offset);
  }

  @Override
  public int getEndIndex() {
    return source.getStartIndex()+offset+length;
  }
}
