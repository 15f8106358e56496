/*
 * Builds a PackageManager on top of a given IPackageManager. It unwraps the context to its
 * innermost base, requires that base to be android.app.ContextImpl, and reflectively constructs
 * android.app.ApplicationPackageManager from the base and the package manager.
 */
package com.rennotix.android.app;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.IPackageManager;
import android.content.pm.PackageManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import proguard.annotation.KeepName;

/**
 * Factory for {@link android.app.ApplicationPackageManager}
 */
@KeepName public class ApplicationPackageManagerFactory {

	public static PackageManager createPackageManager(final Context context, final IPackageManager pm) throws IllegalAccessException {
		Context base = context;
		while (base instanceof ContextWrapper) base = ((ContextWrapper) base).getBaseContext();
		final String base_class_name = base.getClass().getName();
		if (! "android.app.ContextImpl".equals(base_class_name))
			throw new IllegalArgumentException("ContextImpl cannot be found from specified context: " + base_class_name);
		try {
			return instantiateApplicationPackageManager(base, pm);
		} catch (final Exception e) {
			throw new IllegalAccessException(e.toString());
		}
	}

	private static PackageManager instantiateApplicationPackageManager(final Object base, final IPackageManager pm) throws ClassNotFoundException, IllegalAccessException, InstantiationException, InvocationTargetException {
		// Whichever constructor the runtime lists first is used; the call below needs it to take
		// exactly (base, pm).
		final Constructor<?> c = Class.forName("android.app.ApplicationPackageManager").getDeclaredConstructors()[0];   // First declared constructor
		// Allows newInstance to call it even when it is not public.
		c.setAccessible(true);
		return (PackageManager) c.newInstance(base, pm);
	}
}
