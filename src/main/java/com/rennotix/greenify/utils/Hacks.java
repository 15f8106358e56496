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

import unnamed.HiddenApi;
import unnamed.HiddenApiCallback;

/** Reflective access to hidden framework APIs */
@SuppressWarnings({"unchecked", "rawtypes"}) @SuppressLint("PrivateApi")
public final class Hacks {
	public static final HiddenApi.Invoker1<Integer, ActivityManager, Object, Object, Object, String> packageImportanceHook;
	public static final HiddenApi.Invoker1<Integer, ActivityManager, Object, Object, Object, Integer> uidImportanceHook;
	public static final HiddenApi.Invoker1<String, Void, Object, Object, Object, String> systemPropertyHook;
	public static final HiddenApi.Invoker0<Void, Object, Object, Object, Object> collapsePanelsHook;
	public static final HiddenApi.Invoker0<Boolean, PowerManager, Object, Object, Object> lightDeviceIdleModeHook;
	public static final HiddenApi.Invoker1<Void, ActivityManager, Object, Object, Object, String> forceStopPackageHook;
	public static final HiddenApi.Invoker2<Void, ActivityManager, Object, Object, Object, String, Integer> forceStopPackageAsUserHook;
	public static final HiddenApi.Invoker0<Boolean, Void, Object, Object, Object> selinuxEnabledHook;
	public static final HiddenApi.Invoker0<Boolean, Void, Object, Object, Object> selinuxEnforcedHook;
	public static final HiddenApi.Invoker0<?, Void, Object, Object, Object> packageManagerHook;
	public static final HiddenApi.Invoker1<Boolean, Object, RemoteException, Object, Object, String> protectedBroadcastHook;
	public static final HiddenApi.Invoker3<Context, Context, PackageManager.NameNotFoundException, Object, Object, String, Integer, UserHandle> createPackageContextAsUserHook;
	public static final HiddenApi.Invoker4<Integer, Void, Object, Object, Object, String, Integer, Integer, Integer> setPermissionsHook;
	public static final HiddenApi.Invoker0<?, Void, Object, Object, Object> getServiceHook;
	public static final HiddenApi.Invoker1<Void, Object, RemoteException, Object, Object, String> closeSystemDialogsHook;
	public static final HiddenApi.FieldAccessor<Sensor, Integer> sensorFlagsHook;
	public static final HiddenApi.FieldAccessor<WindowManager.LayoutParams, Integer> inputFeaturesHook;
	public static final HiddenApi.FieldAccessor<WindowManager.LayoutParams, Long> userActivityTimeoutHook;
	public static final HiddenApi.FieldAccessor<ApplicationInfo, Integer> privateFlagsHook;

	static {
		// Installed before any builder below is resolved, because every lookup in this block goes
		// through HiddenApi.
		HiddenApi.callback = new HiddenApiCallback();

		// Each builder names the hidden member, its expected return type and a fallback. With
		// hasFallback set, the resulting hook returns the fallback value when the member cannot be
		// found or called, so callers get a default instead of a lookup failure.
		final HiddenApi.MethodBuilder dataDirectory = new HiddenApi.ClassRef<>(Environment.class).staticMethod("getDataSystemDirectory");
		dataDirectory.returnType = File.class;
		dataDirectory.fallback = null;
		dataDirectory.hasFallback = true;
		dataDirectory.withoutParams();

		final HiddenApi.MethodBuilder packageImportance = new HiddenApi.ClassRef<>(ActivityManager.class).method("getPackageImportance");
		packageImportance.returnType = int.class;
		// A fallback importance of 0 is what callers see whenever the hidden method is
		// unavailable.
		packageImportance.fallback = 0;
		packageImportance.hasFallback = true;
		packageImportanceHook = packageImportance.withParam(String.class);

		final HiddenApi.MethodBuilder uidImportance = new HiddenApi.ClassRef<>(ActivityManager.class).method("getUidImportance");
		uidImportance.returnType = int.class;
		uidImportance.fallback = 0;
		uidImportance.hasFallback = true;
		uidImportanceHook = uidImportance.withParam(int.class);

		final HiddenApi.MethodBuilder systemProperty = new HiddenApi.ClassRef<>("android.os.SystemProperties").staticMethod("get");
		systemProperty.returnType = String.class;
		// An empty string is returned when SystemProperties.get cannot be reached, so callers
		// cannot tell a missing property from a failed call.
		systemProperty.fallback = "";
		systemProperty.hasFallback = true;
		systemPropertyHook = systemProperty.withParam(String.class);

		final HiddenApi.MethodBuilder collapsePanels = new HiddenApi.ClassRef<>("android.app.StatusBarManager").method("collapsePanels");
		collapsePanels.fallback = null;
		collapsePanels.hasFallback = true;
		collapsePanelsHook = collapsePanels.withoutParams();

		final HiddenApi.MethodBuilder lightDeviceIdleMode = new HiddenApi.ClassRef<>(PowerManager.class).method("isLightDeviceIdleMode");
		lightDeviceIdleMode.returnType = boolean.class;
		// Defaults to FALSE, so callers treat the device as not in light idle when the API is
		// absent.
		lightDeviceIdleMode.fallback = Boolean.FALSE;
		lightDeviceIdleMode.hasFallback = true;
		lightDeviceIdleModeHook = lightDeviceIdleMode.withoutParams();

		final HiddenApi.MethodBuilder forceStopPackage = new HiddenApi.ClassRef<>(ActivityManager.class).method("forceStopPackage");
		forceStopPackage.returnType = void.class;
		forceStopPackage.fallback = null;
		forceStopPackage.hasFallback = true;
		forceStopPackageHook = forceStopPackage.withParam(String.class);

		final HiddenApi.MethodBuilder forceStopPackageAsUser = new HiddenApi.ClassRef<>(ActivityManager.class).method("forceStopPackageAsUser");
		forceStopPackageAsUser.returnType = void.class;
		forceStopPackageAsUser.fallback = null;
		forceStopPackageAsUser.hasFallback = true;
		// withParams can yield null when no matching method resolves. The hook field then stays
		// null, and callers must check it before use.
		final HiddenApi.ResolvedMethod forceStopPackageAsUserMethod = forceStopPackageAsUser.withParams(String.class, int.class);
		// Only the multi-parameter hooks are wrapped by hand and can be null. Hooks from withParam
		// and withoutParams are used as returned.
		forceStopPackageAsUserHook = forceStopPackageAsUserMethod == null ? null : new HiddenApi.Invoker2<>(forceStopPackageAsUserMethod);

		final HiddenApi.MethodBuilder selinuxEnabled = new HiddenApi.ClassRef<>("android.os.SELinux").staticMethod("isSELinuxEnabled");
		selinuxEnabled.returnType = boolean.class;
		// A null fallback on a boolean method means callers may get null rather than false.
		selinuxEnabled.fallback = null;
		selinuxEnabled.hasFallback = true;
		selinuxEnabledHook = selinuxEnabled.withoutParams();

		final HiddenApi.MethodBuilder selinuxEnforced = new HiddenApi.ClassRef<>("android.os.SELinux").staticMethod("isSELinuxEnforced");
		selinuxEnforced.returnType = boolean.class;
		selinuxEnforced.fallback = null;
		selinuxEnforced.hasFallback = true;
		selinuxEnforcedHook = selinuxEnforced.withoutParams();

		final HiddenApi.MethodBuilder packageManager = new HiddenApi.ClassRef<>("android.app.ActivityThread").staticMethod("getPackageManager");
		packageManager.fallback = null;
		packageManager.hasFallback = true;
		packageManagerHook = packageManager.withoutParams();

		final HiddenApi.MethodBuilder protectedBroadcast = HiddenApi.iPackageManager.method("isProtectedBroadcast");
		protectedBroadcast.returnType = boolean.class;
		// Declares RemoteException so the binder call's checked exception is part of the hook's
		// signature.
		protectedBroadcast.exceptionTypes = new Class[] { RemoteException.class };
		protectedBroadcast.fallback = Boolean.FALSE;
		protectedBroadcast.hasFallback = true;
		protectedBroadcastHook = protectedBroadcast.withParam(String.class);

		final HiddenApi.MethodBuilder createPackageContextAsUser = new HiddenApi.ClassRef<>(Context.class).method("createPackageContextAsUser");
		createPackageContextAsUser.returnType = Context.class;
		createPackageContextAsUser.fallback = null;
		createPackageContextAsUser.hasFallback = true;
		// The NameNotFoundException from createPackageContextAsUser surfaces through the hook's
		// declared exception type.
		createPackageContextAsUser.exceptionTypes = new Class[] { PackageManager.NameNotFoundException.class };
		final HiddenApi.ResolvedMethod createPackageContextAsUserMethod = createPackageContextAsUser.withParams(String.class, int.class, UserHandle.class);
		createPackageContextAsUserHook = createPackageContextAsUserMethod == null ? null : new HiddenApi.Invoker3<>(createPackageContextAsUserMethod);

		final HiddenApi.MethodBuilder setPermissions = new HiddenApi.ClassRef<>(FileUtils.class).staticMethod("setPermissions");
		setPermissions.returnType = int.class;
		// -1 is the fallback result of setPermissions when the hidden method is unavailable.
		setPermissions.fallback = -1;
		setPermissions.hasFallback = true;
		final HiddenApi.ResolvedMethod setPermissionsMethod = setPermissions.withParams(String.class, int.class, int.class, int.class);
		setPermissionsHook = setPermissionsMethod == null ? null : new HiddenApi.Invoker4<>(setPermissionsMethod);

		final HiddenApi.MethodBuilder getService = new HiddenApi.ClassRef<>(ActivityManager.class).staticMethod("getService");
		// AnyType leaves the return type unchecked, since the hidden return type is not named
		// here.
		getService.returnType = HiddenApi.AnyType.class;
		getService.fallback = null;
		getService.hasFallback = true;
		getServiceHook = getService.withoutParams();

		final HiddenApi.MethodBuilder closeSystemDialogs = new HiddenApi.ClassRef<>("android.app.IActivityManager").method("closeSystemDialogs");
		closeSystemDialogs.fallback = null;
		closeSystemDialogs.hasFallback = true;
		closeSystemDialogs.exceptionTypes = new Class[] { RemoteException.class };
		closeSystemDialogsHook = closeSystemDialogs.withParam(String.class);

		final HiddenApi.ClassRef sensorClass = new HiddenApi.ClassRef<>(Sensor.class);
		// A resolve(null, null) call gives no type and no default. The other two field hooks give
		// a type and a default: 0 for inputFeatures, -1L for userActivityTimeout.
		sensorFlagsHook = new HiddenApi.FieldRef<>(sensorClass, "mFlags").resolve(null, null);
		final HiddenApi.ClassRef layoutParamsClass = new HiddenApi.ClassRef<>(WindowManager.LayoutParams.class);
		inputFeaturesHook = new HiddenApi.FieldRef<>(layoutParamsClass, "inputFeatures").resolve(int.class, 0);
		final HiddenApi.ClassRef layoutParamsClassForTimeout = new HiddenApi.ClassRef<>(WindowManager.LayoutParams.class);
		userActivityTimeoutHook = new HiddenApi.FieldRef<>(layoutParamsClassForTimeout, "userActivityTimeout").resolve(long.class, -1L);
		final HiddenApi.ClassRef applicationInfoClass = new HiddenApi.ClassRef<>(ApplicationInfo.class);
		privateFlagsHook = new HiddenApi.FieldRef<>(applicationInfoClass, "privateFlags").resolve(null, null);
	}

	// Interface view of the hidden AppOpsManager members. Each method maps to a method of the same
	// name on the mirrored class.
	public interface AppOpsManager extends HiddenApi.Mirror<android.app.AppOpsManager> {
		void setMode(int code, int uid, String pkg, int mode);
		List<PackageOps> getOpsForPackage(int uid, String pkg, int[] ops);
		List<PackageOps> getPackagesForOps(int[] ops);
		interface PackageOps extends HiddenApi.Mirror {
			String getPackageName();
			int getUid();
			List<OpEntry> getOps();
		}
		interface OpEntry extends HiddenApi.Mirror {
			int getMode();
			int getOp();
		}
	}
}
