/*
 * Binder stub that receives four transaction codes for a notification decorator and forwards them
 * to a NevoDecoratorService. The connect transaction must come first: onConnectService verifies
 * the caller, records its uid in callingUid and stores the controller proxy, and the write and
 * both remove transactions then reject any other uid with SecurityException. Arguments are read in
 * the order the sender wrote them, with a leading int flagging whether each parcelable is present.
 * Failures inside the service go through wrapException, so they reach the caller as runtime
 * exceptions.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.NetworkOnMainThreadException;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteException;
import android.service.notification.StatusBarNotification;

import com.rennotix.nevo.sdk.MutableStatusBarNotification;
import com.rennotix.nevo.sdk.NevoDecoratorService;

public final class NevoDecoratorStub extends Binder implements NevoDecorator {

	private static final String DESCRIPTOR = "com.rennotix.nevo.decorator.INevoDecorator";
	private static final int TRANSACTION_onConnect = 1;
	private static final int TRANSACTION_write = 2;
	private static final int TRANSACTION_onRemove = 3;
	private static final int TRANSACTION_onRemove2 = 4;
	private static final String KEY_REMOVAL_REASON = "reason";
	private static final int REASON_UNKNOWN = 0;
	private static final String KEY_SCHEME_VERSION = "version";

	public final NevoDecoratorService service;
	/**
	 * Stays -1 until a connect succeeds; calling uids are non-negative, so every write or remove
	 * transaction fails the uid check before then.
	 */
	public int callingUid;

	public NevoDecoratorStub(final NevoDecoratorService decorator) {
		service = decorator;
		attachInterface(this, DESCRIPTOR);
		callingUid = -1;
	}

	@Override public IBinder asBinder() {
		return this;
	}

	/**
	 * The listed types match the exceptions Parcel.writeException can send back to the caller, so
	 * they pass through unchanged; anything else, checked exceptions included, is wrapped in
	 * IllegalStateException.
	 */
	public static RuntimeException wrapException(final Throwable t) {
		if (t instanceof SecurityException || t instanceof BadParcelableException
				|| t instanceof IllegalArgumentException
				|| t instanceof NullPointerException
				|| t instanceof IllegalStateException
				|| t instanceof NetworkOnMainThreadException
				|| t instanceof UnsupportedOperationException) {
			return (RuntimeException) t;
		}
		return new IllegalStateException(t);
	}

	@Override
	public final boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
		switch (code) {
		// Answers the standard interface query with the descriptor, without calling
		// enforceInterface first.
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
		case TRANSACTION_onConnect: {
			data.enforceInterface(DESCRIPTOR);
			final NevoControllerProxy controller;
			{
				// A local interface of the expected type is used directly; otherwise a new proxy
				// wraps the remote binder, and a null binder leaves the controller null.
				final IBinder b = data.readStrongBinder();
				if (b == null) controller = null;
				else {
					final IInterface local = b.queryLocalInterface("com.rennotix.nevo.engine.INevoController");
					if (local instanceof NevoControllerProxy) controller = (NevoControllerProxy) local;
					else {
						controller = new NevoControllerProxy();
						controller.mRemote = b;
					}
				}
			}
			final Bundle params;
			if (0 != data.readInt()) {
				params = Bundle.CREATOR.createFromParcel(data);
			} else {
				params = null;
			}
			final int _result = onConnectService(controller, params);
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case TRANSACTION_write: {
			data.enforceInterface(DESCRIPTOR);
			final MutableStatusBarNotification sbn;
			if (0 != data.readInt()) {
				sbn = MutableStatusBarNotification.CREATOR.createFromParcel(data);
			} else {
				sbn = null;
			}
			final Bundle extras;
			if (0 != data.readInt()) {
				extras = Bundle.CREATOR.createFromParcel(data);
			} else {
				extras = null;
			}
			// Only the uid recorded by a successful connect may write.
			if (Binder.getCallingUid() != callingUid) throw new SecurityException();
			try {
				// A true result from apply enables incremental write-back on the notification;
				// false disables write-back.
				if (service.apply(sbn)) sbn.setAllowIncrementalWriteBack();
				else sbn.setNoWriteBack();
			} catch (final Throwable t) {
				throw wrapException(t);
			}
			reply.writeNoException();
			// The 1 marks the parcelable as present, the same convention used when reading; flag 1
			// in writeToParcel is PARCELABLE_WRITE_RETURN_VALUE.
			reply.writeInt(1);
			sbn.writeToParcel(reply, 1);
			return true;
		}
		case TRANSACTION_onRemove: {
			data.enforceInterface(DESCRIPTOR);
			final String k;
			k = data.readString();
			final Bundle extras;
			if (0 != data.readInt()) {
				extras = Bundle.CREATOR.createFromParcel(data);
			} else {
				extras = null;
			}
			if (Binder.getCallingUid() != callingUid) throw new SecurityException();
			final boolean _result;
			try {
				// Missing extras give REASON_UNKNOWN (0), and extras without a reason key also
				// give 0, because Bundle.getInt defaults to 0.
				_result = service.onNotificationRemoved(k, extras != null ? extras.getInt(KEY_REMOVAL_REASON) : REASON_UNKNOWN);
			} catch (final Throwable t) {
				throw wrapException(t);
			}
			reply.writeNoException();
			reply.writeInt(_result ? 1 : 0);
			return true;
		}
		case TRANSACTION_onRemove2: {
			data.enforceInterface(DESCRIPTOR);
			final StatusBarNotification sbn;
			if (0 != data.readInt()) {
				sbn = StatusBarNotification.CREATOR.createFromParcel(data);
			} else {
				sbn = null;
			}
			final Bundle extras;
			if (0 != data.readInt()) {
				extras = Bundle.CREATOR.createFromParcel(data);
			} else {
				extras = null;
			}
			if (Binder.getCallingUid() != callingUid) throw new SecurityException();
			final boolean _result;
			try {
				// Same reason handling as the key-based removal, but the service receives the full
				// StatusBarNotification.
				_result = service.onNotificationRemoved(sbn, extras != null ? extras.getInt(KEY_REMOVAL_REASON) : REASON_UNKNOWN);
			} catch (final Throwable t) {
				throw wrapException(t);
			}
			reply.writeNoException();
			reply.writeInt(_result ? 1 : 0);
			return true;
		}
		default:
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
	}

	/**
	 * Runs on each connect: it resolves a reflective write-back method once per process, checks
	 * the caller, then binds the caller and controller, calls onConnected and returns the
	 * service's connectResult.
	 */
	private int onConnectService(final NevoControllerProxy controller, final Bundle connect_bundle) {
		// writeBackToParcel is static, so this lookup is skipped after the first success; the
		// class name comes from a string resource in the host package and is loaded through that
		// package's class loader.
		if (SdkRemote.writeBackToParcel == null) {
			try {
				// When the service is itself the host package, its own context is used; otherwise
				// a package context that includes code is created, so loadClass can reach the
				// host's classes.
				final Context app_context = "com.rennotix.nevo".equals(service.getPackageName()) ? service : service.createPackageContext("com.rennotix.nevo", Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
				final ClassLoader cl = app_context.getClassLoader();
				final Resources res = app_context.getResources();
				final int res_id = res.getIdentifier("string/sdk_remote_class", null, "com.rennotix.nevo");
				// getIdentifier returns 0 when the resource is absent, which is reported as an
				// incompatible host.
				if (res_id == 0) throw new Resources.NotFoundException("string/sdk_remote_class");
				final String sdk_stub_class_name = res.getString(res_id);
				final Class<?> sdk_stub_class = cl.loadClass(sdk_stub_class_name);
				SdkRemote.writeBackToParcel = sdk_stub_class.getMethod("writeBackToParcel", Parcel.class, int.class, Notification.class, Notification.class);
			} catch (final PackageManager.NameNotFoundException e) {
				throw new IllegalStateException("Nevolution is not installed");
			} catch (final ClassNotFoundException | NoSuchMethodException | ClassCastException | Resources.NotFoundException e) {
				throw new IllegalStateException("Incompatible with currently installed version of Nevolution", e);
			}
		}
		final PackageManager pm = service.getPackageManager();
		final int caller = Binder.getCallingUid(), nevolution = Process.myUid();
		// do/while(false) lets break skip the remaining checks: the same uid, or a signature match
		// with this process, passes at once; otherwise the first package of the caller's uid must
		// be found and each of its signatures must match a fixed hash.
		do {if (caller == nevolution || pm.checkSignatures(caller, nevolution) == PackageManager.SIGNATURE_MATCH) break;
			final String[] packages = pm.getPackagesForUid(caller);
			if (packages == null || packages.length == 0) throw new SecurityException();
			final PackageInfo caller_package;
			try {
				caller_package = pm.getPackageInfo(packages[0], PackageManager.GET_SIGNATURES);
				if (caller_package == null) throw new SecurityException();
			} catch (final PackageManager.NameNotFoundException e) { throw new SecurityException(); }
			for (final Signature signature : caller_package.signatures)
				if (signature.hashCode() != -541181501) throw new SecurityException("Caller signature mismatch");
		} while (false);
		// Recorded only after the checks pass, so later transactions are tied to this caller.
		callingUid = caller;
		service.controller = controller;
		if (connect_bundle != null) {
			connect_bundle.getInt(KEY_SCHEME_VERSION);
		}
		try {
			service.onConnected();
		} catch (final Throwable t) {
			throw wrapException(t);
		}
		// connectResult is whatever value the service holds, including any set during onConnected.
		return service.connectResult;
	}
}
