/*
 * Implements the Equality operations for ListenableTaskFuture and Waiter by writing their fields
 * directly through sun.misc.Unsafe. The static initializer obtains the Unsafe instance and
 * resolves five field offsets once. Each CAS method then swaps a future's value, waiter stack top
 * or listener head at its offset, while setNext and setThread store into a waiter.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

/** Equality implementation which uses sun.misc.Unsafe for atomic field updates. */
public final class UnsafeOps extends Equality {

	public static final Unsafe UNSAFE;
	static {
		Unsafe unsafe = null;
		try {
			unsafe = sun.misc.Unsafe.getUnsafe();
		} catch (SecurityException tryReflectionInstead) {
			try {
				unsafe = AccessController.doPrivileged
						(new PrivilegedExceptionAction<Unsafe>() {
							@Override public Unsafe run() throws Exception {
								Field f = Unsafe.class.getDeclaredField("the" + "Unsafe");
								f.setAccessible(true);
								return (Unsafe) f.get(null);
							}});
			} catch (PrivilegedActionException e) {
				throw new RuntimeException("Could not initialize intrinsics",
						e.getCause());
			}
		}
		// Offsets are bound to these exact field names; renaming a field makes initialization
		// throw.
		try {
			stackTopOffset = unsafe.objectFieldOffset
					(ListenableTaskFuture.class.getDeclaredField("k"));
			listHeadOffset = unsafe.objectFieldOffset
					(ListenableTaskFuture.class.getDeclaredField("j"));
			valueOffset = unsafe.objectFieldOffset
					(ListenableTaskFuture.class.getDeclaredField("i"));
			threadOffset = unsafe.objectFieldOffset
					(Waiter.class.getDeclaredField("a"));
			nextOffset = unsafe.objectFieldOffset
					(Waiter.class.getDeclaredField("b"));
		} catch (Exception ex) { 
			// Unchecked exceptions go to throwIfUnchecked; checked ones such as
			// NoSuchFieldException are wrapped in RuntimeException.
			ExceptionUtils.throwIfUnchecked(ex);
			throw new RuntimeException(ex);
		}
		// UNSAFE is assigned only after every offset has resolved.
		UNSAFE = unsafe;
	}
	/**
	 * Each CAS compares the field by reference with cmp and stores val only on a match, returning
	 * whether it did.
	 */
	@Override public final boolean casValue(final ListenableTaskFuture future, final Object cmp, final Object val)
	{ return UnsafeCompat.compareAndSwapObject(UNSAFE, future, valueOffset,	cmp, val); }
	@Override public final boolean casStackTop(final ListenableTaskFuture future, final Waiter cmp, final Waiter val)
	{ return UnsafeCompat.compareAndSwapObject(UNSAFE, future, stackTopOffset,		cmp, val); }
	@Override public final boolean casListHead(final ListenableTaskFuture future, final Listener cmp, final Listener val)
	{ return UnsafeCompat.compareAndSwapObject(UNSAFE, future, listHeadOffset, 	cmp, val); }

	/**
	 * These are plain, non-volatile stores, unlike the CAS methods.
	 */
	@Override public final void setNext(final Waiter waiter, final Waiter next)
	{ UNSAFE.putObject(waiter,  nextOffset, next); }
	@Override public final void setThread(final Waiter waiter, final Thread w)
	{ UNSAFE.putObject(waiter,  threadOffset, w); }

	/** Field offsets for CAS */
	public static final long stackTopOffset
			, listHeadOffset
			, valueOffset
			, threadOffset
			, nextOffset;
}
