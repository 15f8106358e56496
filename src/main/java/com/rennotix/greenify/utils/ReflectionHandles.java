/*
 * Resolves hidden platform methods and fields by reflection once, in a static initializer, and
 * exposes them as shared handles. Each method resolver gets a return type, a default value and a
 * useDefault flag, then is looked up by parameter types. findIn and findDefault produce a handle
 * directly. find gives a StateCheck that is wrapped only when it is non-null. Field handles are
 * built from a nested factory and a field name.
 */
package com.rennotix.greenify.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.UserHandle;
import android.view.WindowManager;

import java.io.File;

import unnamed.CallFactory;
import unnamed.FieldSetterGetter;
import unnamed.MainThreadExecutorBase;
import unnamed.MethodResolver;
import unnamed.MirrorCallbacks;
import unnamed.MirrorFactory;
import unnamed.Mirrors;
import unnamed.StateCheck;

public abstract class ReflectionHandles {

	/**
	 * Each method handle is named after the hidden method it resolves.
	 */
	public static final CallFactory getPackageImportance;
	public static final CallFactory getUidImportance;
	public static final CallFactory getSystemProperty;
	public static final CallFactory forceStopPackage;
	/**
	 * forceStopPackageAsUser, createPackageContextAsUser and setPermissions are null whenever find
	 * returns null, so callers must check them.
	 */
	public static final CallFactory forceStopPackageAsUser;
	public static final CallFactory isSELinuxEnabled;
	public static final CallFactory isSELinuxEnforced;
	public static final CallFactory getPackageManagerService;
	public static final CallFactory isProtectedBroadcast;
	public static final CallFactory createPackageContextAsUser;
	public static final CallFactory setPermissions;
	public static final CallFactory getActivityManagerService;
	public static final CallFactory closeSystemDialogs;
	/**
	 * Dimmer writes layoutInputFeatures and layoutUserActivityTimeout on its window params.
	 * sensorFlags and applicationPrivateFlags are built with a null type and default.
	 */
	public static final FieldSetterGetter sensorFlags;
	public static final FieldSetterGetter layoutInputFeatures;
	public static final FieldSetterGetter layoutUserActivityTimeout;
	public static final FieldSetterGetter applicationPrivateFlags;

	static {
		// The callbacks are assigned before any resolver below is built.
		Mirrors.callbacks = new MirrorCallbacks(16);

		// Resolved eagerly, result not kept.
		final MethodResolver data_system_dir = new MirrorFactory(Environment.class, 2).staticMethod("getDataSystemDirectory");
		data_system_dir.returnType = File.class;
		data_system_dir.defaultValue = null;
		data_system_dir.useDefault = true;
		data_system_dir.findDefault();

		final MethodResolver package_importance = new MirrorFactory(ActivityManager.class, 2).method("getPackageImportance");
		package_importance.returnType = int.class;
		package_importance.defaultValue = 0;
		package_importance.useDefault = true;
		// Looked up with a single String parameter, getPackageImportance(String), with 0 as its
		// configured default.
		getPackageImportance = package_importance.findIn(String.class);

		final MethodResolver uid_importance = new MirrorFactory(ActivityManager.class, 2).method("getUidImportance");
		uid_importance.returnType = int.class;
		uid_importance.defaultValue = 0;
		uid_importance.useDefault = true;
		getUidImportance = uid_importance.findIn(int.class);

		// The class is named by string instead of a class literal, and an empty string is its
		// configured default.
		final MethodResolver system_property = new MirrorFactory(2, "android.os.SystemProperties", false).staticMethod("get");
		system_property.returnType = String.class;
		system_property.defaultValue = "";
		system_property.useDefault = true;
		getSystemProperty = system_property.findIn(String.class);

		// Resolved eagerly, result not kept.
		final MethodResolver light_idle_mode = new MirrorFactory(PowerManager.class, 2).method("isLightDeviceIdleMode");
		light_idle_mode.returnType = boolean.class;
		light_idle_mode.defaultValue = Boolean.FALSE;
		light_idle_mode.useDefault = true;
		light_idle_mode.findDefault();

		final MethodResolver force_stop = new MirrorFactory(ActivityManager.class, 2).method("forceStopPackage");
		force_stop.returnType = void.class;
		force_stop.defaultValue = null;
		force_stop.useDefault = true;
		forceStopPackage = force_stop.findIn(String.class);

		final MethodResolver force_stop_as_user = new MirrorFactory(ActivityManager.class, 2).method("forceStopPackageAsUser");
		force_stop_as_user.returnType = void.class;
		force_stop_as_user.defaultValue = null;
		force_stop_as_user.useDefault = true;
		// Resolved as forceStopPackageAsUser(String, int).
		final StateCheck force_stop_as_user_method = force_stop_as_user.find(String.class, int.class);
		forceStopPackageAsUser = force_stop_as_user_method == null ? null : new CallFactory(force_stop_as_user_method);

		final MethodResolver selinux_enabled = new MirrorFactory(2, "android.os.SELinux", false).staticMethod("isSELinuxEnabled");
		selinux_enabled.returnType = boolean.class;
		selinux_enabled.defaultValue = null;
		selinux_enabled.useDefault = true;
		isSELinuxEnabled = selinux_enabled.findDefault();

		final MethodResolver selinux_enforced = new MirrorFactory(2, "android.os.SELinux", false).staticMethod("isSELinuxEnforced");
		selinux_enforced.returnType = boolean.class;
		selinux_enforced.defaultValue = null;
		selinux_enforced.useDefault = true;
		isSELinuxEnforced = selinux_enforced.findDefault();

		// Unlike the other resolvers, this one sets no return type.
		final MethodResolver package_manager = new MirrorFactory(2, "android.app.ActivityThread", false).staticMethod("getPackageManager");
		package_manager.defaultValue = null;
		package_manager.useDefault = true;
		getPackageManagerService = package_manager.findDefault();

		// Built from the shared Mirrors.packageManager factory rather than a new one, and declares
		// RemoteException as a thrown type.
		final MethodResolver protected_broadcast = Mirrors.packageManager.method("isProtectedBroadcast");
		protected_broadcast.returnType = boolean.class;
		protected_broadcast.exceptionTypes = new Class[] { RemoteException.class };
		protected_broadcast.defaultValue = Boolean.FALSE;
		protected_broadcast.useDefault = true;
		isProtectedBroadcast = protected_broadcast.findIn(String.class);

		final MethodResolver package_context = new MirrorFactory(Context.class, 2).method("createPackageContextAsUser");
		package_context.returnType = Context.class;
		package_context.defaultValue = null;
		package_context.useDefault = true;
		package_context.exceptionTypes = new Class[] { PackageManager.NameNotFoundException.class };
		final StateCheck package_context_method = package_context.find(String.class, int.class /* flags */, UserHandle.class);
		createPackageContextAsUser = package_context_method == null ? null : new CallFactory(package_context_method);

		final MethodResolver permissions = new MirrorFactory(FileUtils.class, 2).staticMethod("setPermissions");
		permissions.returnType = int.class;
		permissions.defaultValue = -1;
		permissions.useDefault = true;
		final StateCheck permissions_method = permissions.find(String.class, int.class /* mode */, int.class /* uid */, int.class /* gid */);
		setPermissions = permissions_method == null ? null : new CallFactory(permissions_method);

		final MethodResolver activity_manager = new MirrorFactory(ActivityManager.class, 2).staticMethod("getService");
		// The return type is given as MainThreadExecutorBase, not a platform type.
		activity_manager.returnType = MainThreadExecutorBase.class;
		activity_manager.defaultValue = null;
		activity_manager.useDefault = true;
		getActivityManagerService = activity_manager.findDefault();

		// IActivityManager is named by string and resolved as an instance method taking one
		// String.
		final MethodResolver close_dialogs = new MirrorFactory(2, "android.app.IActivityManager", false).method("closeSystemDialogs");
		close_dialogs.defaultValue = null;
		close_dialogs.useDefault = true;
		close_dialogs.exceptionTypes = new Class[] { RemoteException.class };
		closeSystemDialogs = close_dialogs.findIn(String.class);

		sensorFlags = new MirrorFactory(3, new MirrorFactory(Sensor.class, 2), "mFlags").ofType(null, null);
		// The second argument of ofType is 0 for inputFeatures and -1L for userActivityTimeout,
		// matching each field's int or long type.
		layoutInputFeatures = new MirrorFactory(3, new MirrorFactory(WindowManager.LayoutParams.class, 2), "inputFeatures").ofType(int.class, 0);
		layoutUserActivityTimeout = new MirrorFactory(3, new MirrorFactory(WindowManager.LayoutParams.class, 2), "userActivityTimeout").ofType(long.class, -1L);
		applicationPrivateFlags = new MirrorFactory(3, new MirrorFactory(ApplicationInfo.class, 2), "privateFlags").ofType(null, null);
	}
}
