/*
 * A kept interface whose getRawObject throws IllegalStateException unless an implementation
 * overrides it.
 */
package com.rennotix.hack;

import androidx.annotation.Keep;

@Keep public interface Hack$Mirror<T> {

	default T getRawObject() { throw new IllegalStateException(getClass().getSimpleName() + " is not a mirror"); }
}
