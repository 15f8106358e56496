/*
 * Abstract read-only random-access List. All four index-based mutators throw
 * UnsupportedOperationException, while search, equality, hashing and iteration are built on size
 * and get. The static factories build instances: of rejects nulls, copyOf and copyOfCollection
 * reuse an existing list where they can and otherwise copy the elements into an array-backed list,
 * and createFromArray maps a count of zero to the shared empty list. subList returns this, the
 * empty list, or a view over a range. For an empty list, listIterator returns one shared iterator.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends ReadOnlyCollection implements List, RandomAccess {
  @Override
  public int copyInto(Object[] dst) {
    int size = this.size();

    for (int i = 0; i < size; ++i) {
      dst[i] = this.get(i);
    }

    return size;
  }

  @Override
  public final ImmutableList getBackingSet() {
    return this;
  }

  @Override
  public final ReadOnlyIterator createIterator() {
    return this.listIterator(0);
  }

  @Override
  public final Object set(int index, Object element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void add(int index, Object element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean addAll(int index, Collection newElements) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Object remove(int index) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean contains(Object element) {
    // indexOf returns -1 for null, so contains(null) is always false.
    return this.indexOf(element) >= 0;
  }

  public static ImmutableList copyOfCollection(Collection collection) {
    ImmutableList result;
    if (collection instanceof ReadOnlyCollection) {
      ImmutableList list = ((ReadOnlyCollection) collection).getBackingSet();
      // A list that reports itself as a partial view is copied into a new array; otherwise the
      // backing list is returned as is.
      if (list.isPartialView()) {
        Object[] elements = list.toArray(EMPTY_ARRAY);
        result = createFromArray(elements.length, elements);
      } else {
        result = list;
      }
    } else {
      // Other collections go through of, so any null element throws a NullPointerException.
      result = of(collection.toArray());
    }

    return result;
  }

  @Override
  public final int hashCode() {
    int sum = 1;
    int size = this.size();

    for (int i = 0; i < size; ++i) {
      // Same formula as List.hashCode; e.g. element hashes 1 and 2 give 31*(31*1+1)+2 = 994. ~~ is
      // a double complement and changes nothing.
      sum = ~~(31 * sum + this.get(i).hashCode());
    }

    return sum;
  }

  @Override
  public ImmutableList subList(int fromIndex, int toIndex) {
    Arguments.checkPositionIndexes(fromIndex, toIndex, this.size());
    int length = toIndex - fromIndex;
    ImmutableList result;
    // E.g. subList(2, 5) on a ten-element list yields a SubListView at offset 2 with length 3; an
    // empty range yields the shared EMPTY.
    if (length == this.size()) {
      result = this;
    } else if (length == 0) {
      result = ArrayImmutableList.EMPTY;
    } else {
      result = new SubListView(this, fromIndex, length);
    }

    return result;
  }

  /**
   * One iterator over EMPTY, returned by listIterator for every empty list and created once when
   * the class initializes.
   */
  public static final IndexedListIterator EMPTY_ITERATOR;

  public static ArrayImmutableList of(Object... elements) {
    int length = elements.length;

    for (int i = 0; i < length; ++i) {
      if (elements[i] == null) {
        // The message names the index of the first null found.
        throw new NullPointerException(MessageText.prefixed(i, "at index "));
      }
    }

    return createFromArray(elements.length, elements);
  }

  public static ImmutableList copyOf(Iterable elements) {
    // getClass() only forces a NullPointerException for a null argument.
    elements.getClass();
    ImmutableList result;
    if (elements instanceof Collection) {
      result = copyOfCollection((Collection) elements);
    } else {
      Iterator iterator = elements.iterator();
      // For a non-collection iterable, empty gives EMPTY, a single element goes through of, and
      // more elements are gathered in a buffer.
      if (!iterator.hasNext()) {
        result = ArrayImmutableList.EMPTY;
      } else {
        Object first = iterator.next();
        if (!iterator.hasNext()) {
          result = of(first);
        } else {
          // IdleStatsDumpReader serves as the buffer: sparseSets holds the elements, starting with
          // 4 slots, and currentUser is the count passed to createFromArray.
          IdleStatsDumpReader builder = new IdleStatsDumpReader();
          Checks.checkNonnegative(4, "initialCapacity");
          builder.sparseSets = new Object[4];
          builder.currentUser = 0;
          builder.append(first);

          while (iterator.hasNext()) {
            builder.append(iterator.next());
          }

          builder.inPackageList = true;
          result = createFromArray(builder.currentUser, (Object[]) builder
              .sparseSets);
        }
      }
    }

    return result;
  }

  @Override
  public final IndexedListIterator listIterator(int index) {
    Arguments.checkPositionIndex(index, this.size());
    IndexedListIterator result;
    // An empty list returns the shared EMPTY_ITERATOR whatever index passed the check.
    if (this.isEmpty()) {
      result = EMPTY_ITERATOR;
    } else {
      result = new IndexedListIterator(this, index);
    }

    return result;
  }

  @Override
  public final int lastIndexOf(Object element) {
    int found = -1;
    int result;
    // Both searches skip scanning for null and return -1.
    if (element == null) {
      result = found;
    } else {
      // Scans from the end, so the first match found is the last occurrence.
      for (result = this.size() - 1; result >= 0; --result) {
        if (element.equals(this.get(result))) {
          found = result;
          break;
        }
      }

      result = found;
    }

    return result;
  }

  @Override
  public final int indexOf(Object element) {
    int found = -1;
    int result;
    if (element == null) {
      result = found;
    } else {
      int size = this.size();

      for (result = 0; result < size; ++result) {
        if (element.equals(this.get(result))) {
          found = result;
          break;
        }
      }

      result = found;
    }

    return result;
  }

  @Override
  public final boolean equals(Object other) {
    boolean result = true;
    if (other != this) {
      boolean equal;
      compare: {
        // Equal only to another List of the same size with pairwise-equal elements; RandomAccess
        // lists are compared by index, others by walking both iterators.
        if (other instanceof List) {
          int size = this.size();
          List otherList = (List) other;
          if (size == otherList.size()) {
            if (other instanceof RandomAccess) {
              int i = 0;

              for (int count = this.size(); i < count; ++i) {
                if (!Equality.equal(this.get(i), otherList.get(i))) {
                  equal = false;
                  break compare;
                }
              }
            } else {
              return AppUtils.iteratorsEqual(this.iterator(), otherList.iterator());
            }

            equal = true;
            break compare;
          }
        }

        equal = false;
      }

      if (!equal) {
        result = false;
      }
    }

    return result;
  }

  @Override
  public Iterator iterator() {
    return this.listIterator(0);
  }

  @Override
  public ListIterator listIterator() {
    return this.listIterator(0);
  }

  /**
   * n is the number of elements to use from contents, which may be longer, as with the copyOf
   * buffer; a count of zero yields the shared EMPTY.
   */
  public static ArrayImmutableList createFromArray(int n, Object[] contents) {
    ArrayImmutableList result;
    switch (n) {
      case 0:
        result = ArrayImmutableList.EMPTY;
        break;
      default:
        result = new ArrayImmutableList(contents, n);
    }

    return result;
  }

  static {
    EMPTY_ITERATOR = new IndexedListIterator(ArrayImmutableList.EMPTY, 0);
  }


}
