/*
 * Keeps a list whose slots hold Strings, ByteSlice objects or byte arrays, and returns each
 * element as a String by decoding stored bytes as UTF-8. Each mutating method calls
 * ensureIsMutable first and increments modCount after changing the backing list. get overwrites a
 * byte slot with its decoded String once the bytes pass validation, so later reads skip decoding.
 * toList exposes the raw slots read-only, and copy wraps a still-mutable list in
 * UnmodifiableStringList.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class LazyStringArrayList extends AbstractProtoList implements ExtendedList, RandomAccess {
   public final ArrayList list;

   static {
      new LazyStringArrayList(10).isMutable = false;
   }

   public LazyStringArrayList(int capacity) {
      this((ArrayList)(new ArrayList(capacity)));
   }

   public LazyStringArrayList(ArrayList list) {
      this.list = list;
   }

   @Override
   public final ExtendedList copy() {
      ExtendedList result;
      // A list whose isMutable is already false is returned as is rather than wrapped.
      if (this.isMutable) {
         result = new UnmodifiableStringList((ExtendedList)this);
      } else {
         result = this;
      }

      return result;
   }

   @Override
   public final void add(int index, Object element) {
      // The cast means a non-String argument throws ClassCastException before anything is stored.
      // Byte slots enter only through addListener.
      String item = (String)element;
      this.ensureIsMutable();
      this.list.add(index, item);
      ++this.modCount;
   }

   @Override
   public final boolean addAll(int index, Collection collection) {
      this.ensureIsMutable();
      Collection copyFrom = collection;
      // For an ExtendedList source, the elements in its toList() result are copied instead of the
      // source collection itself.
      if (collection instanceof ExtendedList) {
         copyFrom = ((ExtendedList)collection).toList();
      }

      boolean value = this.list.addAll(index, copyFrom);
      ++this.modCount;
      return value;
   }

   @Override
   public final boolean addAll(Collection collection) {
      // Appending is an insert at index size(), so it goes through the same mutability check and
      // modCount increment.
      return this.addAll(this.list.size(), collection);
   }

   @Override
   public final void addListener(ByteSlice byteString) {
      // The ByteSlice is stored undecoded, and get converts it to a String on first read.
      this.ensureIsMutable();
      this.list.add(byteString);
      ++this.modCount;
   }

   @Override
   public final void clear() {
      this.ensureIsMutable();
      this.list.clear();
      ++this.modCount;
   }

   @Override
   public final Object getItem(int index) {
      // Returns the stored object as is, which may still be a ByteSlice or byte array.
      return this.list.get(index);
   }

   @Override
   public final GrowableList mutableCopyWithCapacity(int capacity) {
      // The capacity must cover the current elements: a list of 5 with capacity 3 throws. The new
      // list holds the same element objects, not decoded copies.
      if (capacity < this.list.size()) {
         throw new IllegalArgumentException();
      } else {
         ArrayList newList = new ArrayList(capacity);
         newList.addAll(this.list);
         return new LazyStringArrayList(newList);
      }
   }

   @Override
   public final Object get(int index) {
      Object item = this.list.get(index);
      String value;
      if (item instanceof String) {
         value = (String)item;
      } else if (item instanceof ByteSlice) {
         ByteSlice bytes = (ByteSlice)item;
         // getClass() throws NullPointerException on a null slot before any decoding is tried.
         bytes.getClass();
         Charset UTF_8 = TextEncoding.UTF_8;
         // An empty slice yields "" without building a String from the byte array.
         if (bytes.size() == 0) {
            value = "";
         } else {
            value = new String(bytes.bytes, bytes.offset(), bytes.size(), UTF_8);
         }

         // Cache the decoded string only when the bytes are complete UTF-8
         int begin = bytes.offset();
         // The range end is exclusive: a slice at offset 4 with size 3 checks bytes 4 through 6.
         int end = bytes.size() + begin;
         if (Utf8Validator.processor.partialValidate(bytes.bytes, begin, end) == 0) {
            this.list.set(index, value);
         }
      } else {
         // Every slot that is neither String nor ByteSlice is treated as byte[]. Any other type
         // throws ClassCastException.
         byte[] bytes = (byte[])item;
         Charset UTF_8 = TextEncoding.UTF_8;
         value = new String(bytes, UTF_8);
         CounterBase unsafe = Utf8Validator.processor;
         int length = bytes.length;
         // Arrays that fail validation stay stored as bytes, so every later get decodes them
         // again.
         if (Utf8Validator.processor.partialValidate(bytes, 0, length) == 0) {
            this.list.set(index, value);
         }
      }

      return value;
   }

   @Override
   public final List toList() {
      return Collections.unmodifiableList(this.list);
   }

   @Override
   public final Object remove(int index) {
      this.ensureIsMutable();
      // The removed element is decoded for the return value only. Nothing is cached, because the
      // slot no longer exists.
      Object remove = this.list.remove(index);
      ++this.modCount;
      String value;
      if (remove instanceof String) {
         value = (String)remove;
      } else if (remove instanceof ByteSlice) {
         ByteSlice t = (ByteSlice)remove;
         t.getClass();
         Charset UTF_8 = TextEncoding.UTF_8;
         if (t.size() == 0) {
            value = "";
         } else {
            value = new String(t.bytes, t.offset(), t.size(), UTF_8);
         }
      } else {
         byte[] t = (byte[])remove;
         Charset UTF_8 = TextEncoding.UTF_8;
         value = new String(t, UTF_8);
      }

      return value;
   }

   @Override
   public final Object set(int index, Object element) {
      String item = (String)element;
      this.ensureIsMutable();
      // The previous element is decoded the same way as in get, but without the validation step.
      element = this.list.set(index, item);
      String value;
      if (element instanceof String) {
         value = (String)element;
      } else if (element instanceof ByteSlice) {
         ByteSlice bytes = (ByteSlice)element;
         bytes.getClass();
         Charset UTF_8 = TextEncoding.UTF_8;
         if (bytes.size() == 0) {
            value = "";
         } else {
            value = new String(bytes.bytes, bytes.offset(), bytes.size(), UTF_8);
         }
      } else {
         byte[] bytes = (byte[])element;
         Charset UTF_8 = TextEncoding.UTF_8;
         value = new String(bytes, UTF_8);
      }

      return value;
   }

   @Override
   public final int size() {
      return this.list.size();
   }
}
