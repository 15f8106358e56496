/*
 * Wraps a sun.misc.Unsafe instance to read and write fields and array slots directly by offset.
 * The int, long and object accessors and the array layout queries forward straight to Unsafe.
 * Float, double, boolean and byte access are left abstract for subclasses. For arrays, element i
 * of an int[] is at arrayBaseOffset(int[].class) + i * arrayIndexScale(int[].class).
 */
package unnamed;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public abstract class UnsafeAccess {
  public UnsafeAccess(Unsafe theUnsafe) {
    this.unsafe = theUnsafe;
  }

  /**
   * The offset to the first element in an array of the given class.
   */
  public final int arrayBaseOffset(Class clazz) {
    return unsafe.arrayBaseOffset(clazz);
  }

  /**
   * The size of one element in an array of the given class.
   */
  public final int arrayIndexScale(Class clazz) {
    return unsafe.arrayIndexScale(clazz);
  }

  /**
   * Unsafe checks neither bounds nor types, so the offset must come from the matching base offset
   * and scale or from a field offset.
   */
  public final int getInt(Object target, long address) {
    return unsafe.getInt(target, address);
  }

  public abstract float getFloat(Object target, long address);


  public final long getLong(Object target, long address) {
    return unsafe.getLong(target, address);
  }

  public abstract double getDouble(Object target, long address);
  public final void objectFieldOffset(Field field) {
    unsafe.objectFieldOffset(field);
  }

  public final Object getObject(Object target, long address) {
    return unsafe.getObject(target, address);
  }

  /**
   * The value comes before the address here, unlike Unsafe.putInt and the other put methods of
   * this class.
   */
  public final void putInt(Object target, int value, long address) {
    unsafe.putInt(target, address, value);
  }
  public abstract void putFloat(Object target, long address, float value);

  public final void putLong(Object target, long address, long value) {
    unsafe.putLong(target, address, value);
  }

  public abstract void putDouble(Object target, long address, double value);

  public abstract boolean getBoolean(Object target, long address);
  public final void putObject(Object target, long address, Object value) {
    unsafe.putObject(target, address, value);
  }

  public abstract void putBoolean(Object target, long address, boolean value);

  public abstract void putByte(Object target, long address, byte value);

  public final Unsafe unsafe;
}
