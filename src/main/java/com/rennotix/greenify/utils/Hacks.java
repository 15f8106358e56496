/*
 * Resolves hidden framework methods and fields by reflection once, in the static initializer, and
 * exposes each result as a static hook. For a method, a MethodResolver is built from a
 * MirrorFactory over a class or a class name and given its return type, default value and
 * useDefault flag. A find call with the parameter types then yields a CallFactory. For a field, a
 * MirrorFactory over a class mirror and a field name yields a FieldSetterGetter through ofType.
 * Mirrors.callbacks is set before any of this, and AppOpsManager declares a mirror interface over
 * the platform class of that name.
 */
package com.rennotix.greenify.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.os.Environment;
import android.os.FileUtils;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.UserHandle;
import android.view.WindowManager;

import java.io.File;
import java.util.List;

import com.rennotix.hack.Hack$Mirror;

import unnamed.CallFactory;
import unnamed.FieldSetterGetter;
import unnamed.MainThreadExecutorBase;
import unnamed.MethodResolver;
import unnamed.MirrorCallbacks;
import unnamed.MirrorFactory;
import unnamed.Mirrors;
import unnamed.StateCheck;

/** Reflective access to hidden framework APIs */
@SuppressWarnings({"unchecked", "rawtypes"}) @SuppressLint("PrivateApi")
public final class Hacks {
	// Method hooks, each assigned exactly once in the static block; the three that pass through an
	// explicit null check can be null.
	public static final CallFactory packageImportanceHook;
	public static final CallFactory uidImportanceHook;
	public static final CallFactory systemPropertyHook;
	public static final CallFactory collapsePanelsHook;
	public static final CallFactory lightDeviceIdleModeHook;
	public static final CallFactory forceStopPackageHook;
	public static final CallFactory forceStopPackageAsUserHook;
	public static final CallFactory selinuxEnabledHook;
	public static final CallFactory selinuxEnforcedHook;
	public static final CallFactory packageManagerHook;
	public static final CallFactory protectedBroadcastHook;
	public static final CallFactory createPackageContextAsUserHook;
	public static final CallFactory setPermissionsHook;
	public static final CallFactory getServiceHook;
	public static final CallFactory closeSystemDialogsHook;
	// Field accessors built from a field name plus an optional type and default.
	public static final FieldSetterGetter sensorFlagsHook;
	public static final FieldSetterGetter inputFeaturesHook;
	public static final FieldSetterGetter userActivityTimeoutHook;
	public static final FieldSetterGetter privateFlagsHook;
	/** The app-usage getter and its handlers (HibernationRestrictedService, up to API 33): no source names the hidden API they
	 *  reach, so the getter has no invoker and that step is skipped, as the caller skips any failure of it. */
	public static final Handle appUsageGetter = new Handle();
	// Handlers looked up by key; forKey returns null for a key with no entry.
	public static final Handlers appUsageHandlers = new Handlers();

	public static final class Handle { public Object invoker; }

	public static final class Handlers {
		public final java.util.Map<String, java.util.function.Consumer<Object>> handlers = new java.util.HashMap<>();
		public java.util.function.Consumer<Object> forKey(final String key) { return handlers.get(key); }
	}

	static {
		// Installed before any builder below is resolved, because every lookup in this block goes
		// through Mirrors.
		Mirrors.callbacks = new MirrorCallbacks(16);

		final MethodResolver dataDirectory = new MirrorFactory(Environment.class, 2).staticMethod("getDataSystemDirectory");
		dataDirectory.returnType = File.class;
		dataDirectory.defaultValue = null;
		dataDirectory.useDefault = true;
		dataDirectory.findDefault();

		// Every method resolver below is configured in the same order: expected return type,
		// default value and useDefault, then a find call whose arguments are the parameter types.
		// getPackageImportance is matched with one String parameter.
		final MethodResolver packageImportance = new MirrorFactory(ActivityManager.class, 2).method("getPackageImportance");
		packageImportance.returnType = int.class;
		packageImportance.defaultValue = 0;
		packageImportance.useDefault = true;
		packageImportanceHook = packageImportance.findIn(String.class);

		// Same ActivityManager class, but getUidImportance takes an int uid, so the lookup passes
		// int.class.
		final MethodResolver uidImportance = new MirrorFactory(ActivityManager.class, 2).method("getUidImportance");
		uidImportance.returnType = int.class;
		uidImportance.defaultValue = 0;
		uidImportance.useDefault = true;
		uidImportanceHook = uidImportance.findIn(int.class);

		// Looked up by class name because SystemProperties is hidden. The static get(String)
		// overload is chosen, with an empty string as the default.
		final MethodResolver systemProperty = new MirrorFactory(2, "android.os.SystemProperties", false).staticMethod("get");
		systemProperty.returnType = String.class;
		systemProperty.defaultValue = "";
		systemProperty.useDefault = true;
		systemPropertyHook = systemProperty.findIn(String.class);

		// No return type is set and findDefault is used, so collapsePanels is matched without
		// parameters.
		final MethodResolver collapsePanels = new MirrorFactory(2, "android.app.StatusBarManager", false).method("collapsePanels");
		collapsePanels.defaultValue = null;
		collapsePanels.useDefault = true;
		collapsePanelsHook = collapsePanels.findDefault();

		final MethodResolver lightDeviceIdleMode = new MirrorFactory(PowerManager.class, 2).method("isLightDeviceIdleMode");
		lightDeviceIdleMode.returnType = boolean.class;
		lightDeviceIdleMode.defaultValue = Boolean.FALSE;
		lightDeviceIdleMode.useDefault = true;
		lightDeviceIdleModeHook = lightDeviceIdleMode.findDefault();

		final MethodResolver forceStopPackage = new MirrorFactory(ActivityManager.class, 2).method("forceStopPackage");
		forceStopPackage.returnType = void.class;
		forceStopPackage.defaultValue = null;
		forceStopPackage.useDefault = true;
		forceStopPackageHook = forceStopPackage.findIn(String.class);

		final MethodResolver forceStopPackageAsUser = new MirrorFactory(ActivityManager.class, 2).method("forceStopPackageAsUser");
		forceStopPackageAsUser.returnType = void.class;
		forceStopPackageAsUser.defaultValue = null;
		forceStopPackageAsUser.useDefault = true;
		// find returns a StateCheck that is null when forceStopPackageAsUser(String, int) is not
		// matched, and the hook then stays null, so callers must check it before use.
		// createPackageContextAsUserHook and setPermissionsHook follow the same pattern.
		final StateCheck forceStopPackageAsUserMethod = forceStopPackageAsUser.find(String.class, int.class);
		forceStopPackageAsUserHook = forceStopPackageAsUserMethod == null ? null : new CallFactory(forceStopPackageAsUserMethod);

		final MethodResolver selinuxEnabled = new MirrorFactory(2, "android.os.SELinux", false).staticMethod("isSELinuxEnabled");
		selinuxEnabled.returnType = boolean.class;
		// Both SELinux checks use a null default despite their boolean return type, unlike
		// isLightDeviceIdleMode, which defaults to FALSE.
		selinuxEnabled.defaultValue = null;
		selinuxEnabled.useDefault = true;
		selinuxEnabledHook = selinuxEnabled.findDefault();

		final MethodResolver selinuxEnforced = new MirrorFactory(2, "android.os.SELinux", false).staticMethod("isSELinuxEnforced");
		selinuxEnforced.returnType = boolean.class;
		selinuxEnforced.defaultValue = null;
		selinuxEnforced.useDefault = true;
		selinuxEnforcedHook = selinuxEnforced.findDefault();

		// ActivityThread.getPackageManager is static and is taken with no parameters.
		final MethodResolver packageManager = new MirrorFactory(2, "android.app.ActivityThread", false).staticMethod("getPackageManager");
		packageManager.defaultValue = null;
		packageManager.useDefault = true;
		packageManagerHook = packageManager.findDefault();

		// Reuses the shared Mirrors.packageManager mirror instead of a new factory. It lists
		// RemoteException as an exception type, as the closeSystemDialogs lookup does.
		final MethodResolver protectedBroadcast = Mirrors.packageManager.method("isProtectedBroadcast");
		protectedBroadcast.returnType = boolean.class;
		protectedBroadcast.exceptionTypes = new Class[] { RemoteException.class };
		protectedBroadcast.defaultValue = Boolean.FALSE;
		protectedBroadcast.useDefault = true;
		protectedBroadcastHook = protectedBroadcast.findIn(String.class);

		final MethodResolver createPackageContextAsUser = new MirrorFactory(Context.class, 2).method("createPackageContextAsUser");
		createPackageContextAsUser.returnType = Context.class;
		createPackageContextAsUser.defaultValue = null;
		createPackageContextAsUser.useDefault = true;
		createPackageContextAsUser.exceptionTypes = new Class[] { PackageManager.NameNotFoundException.class };
		// Matched on the three parameters String, int and UserHandle, with NameNotFoundException
		// declared.
		final StateCheck createPackageContextAsUserMethod = createPackageContextAsUser.find(String.class, int.class, UserHandle.class);
		createPackageContextAsUserHook = createPackageContextAsUserMethod == null ? null : new CallFactory(createPackageContextAsUserMethod);

		final MethodResolver setPermissions = new MirrorFactory(FileUtils.class, 2).staticMethod("setPermissions");
		setPermissions.returnType = int.class;
		setPermissions.defaultValue = -1;
		setPermissions.useDefault = true;
		// Matched on String plus three ints, with -1 as the default result.
		final StateCheck setPermissionsMethod = setPermissions.find(String.class, int.class, int.class, int.class);
		setPermissionsHook = setPermissionsMethod == null ? null : new CallFactory(setPermissionsMethod);

		final MethodResolver getService = new MirrorFactory(ActivityManager.class, 2).staticMethod("getService");
		getService.returnType = MainThreadExecutorBase.class;
		getService.defaultValue = null;
		getService.useDefault = true;
		getServiceHook = getService.findDefault();

		// Instance method of the hidden IActivityManager interface, found by name and taking a
		// String.
		final MethodResolver closeSystemDialogs = new MirrorFactory(2, "android.app.IActivityManager", false).method("closeSystemDialogs");
		closeSystemDialogs.defaultValue = null;
		closeSystemDialogs.useDefault = true;
		closeSystemDialogs.exceptionTypes = new Class[] { RemoteException.class };
		closeSystemDialogsHook = closeSystemDialogs.findIn(String.class);

		final MirrorFactory sensorClass = new MirrorFactory(Sensor.class, 2);
		// The Sensor mFlags and ApplicationInfo privateFlags accessors pass null for both type and
		// default. By contrast, inputFeatures defaults to 0 as an int and userActivityTimeout to
		// -1L as a long.
		sensorFlagsHook = new MirrorFactory(3, sensorClass, "mFlags").ofType(null, null);
		final MirrorFactory layoutParamsClass = new MirrorFactory(WindowManager.LayoutParams.class, 2);
		inputFeaturesHook = new MirrorFactory(3, layoutParamsClass, "inputFeatures").ofType(int.class, 0);
		// A separate class mirror is created for each LayoutParams field rather than reusing
		// layoutParamsClass.
		final MirrorFactory layoutParamsClassForTimeout = new MirrorFactory(WindowManager.LayoutParams.class, 2);
		userActivityTimeoutHook = new MirrorFactory(3, layoutParamsClassForTimeout, "userActivityTimeout").ofType(long.class, -1L);
		final MirrorFactory applicationInfoClass = new MirrorFactory(ApplicationInfo.class, 2);
		privateFlagsHook = new MirrorFactory(3, applicationInfoClass, "privateFlags").ofType(null, null);
	}

	// Mirror of the platform AppOpsManager: setMode and two query methods. Their results are read
	// through the PackageOps and OpEntry mirrors for package name, uid, op code and mode.
	public interface AppOpsManager extends Hack$Mirror<android.app.AppOpsManager> {
		void setMode(int code, int uid, String pkg, int mode);
		List<PackageOps> getOpsForPackage(int uid, String pkg, int[] ops);
		List<PackageOps> getPackagesForOps(int[] ops);
		interface PackageOps extends Hack$Mirror {
			String getPackageName();
			int getUid();
			List<OpEntry> getOps();
		}
		interface OpEntry extends Hack$Mirror {
			int getMode();
			int getOp();
		}
	}
}
