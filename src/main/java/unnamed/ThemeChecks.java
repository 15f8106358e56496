/*
 * Static helpers of mixed use: theme checks before reading styled attributes, coroutine marker
 * symbols and failure boxing, activity lookup, permission granting and a hash mixer.
 * obtainStyledAttributesChecked runs checkMaterialTheme and then checkTextAppearance. Each throws
 * IllegalArgumentException when a required theme attribute is absent, and only after both pass are
 * the caller's attributes read. Failures are boxed by toFailure and rethrown unchanged by
 * throwOnFailure. Both permission-granting helpers first pass through checkGrantablePermission.
 */
package unnamed;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.rennotix.greenify.R;

import java.io.Serializable;

public abstract class ThemeChecks {
    public static MetaKeyState keyState;

    public abstract TransformationMethod applyTransformation(TransformationMethod method);

    public abstract void setActivated(boolean appIndex);

    public abstract void setExpanded(boolean appIndex);

    public abstract boolean isEnabled();

    public abstract InputFilter[] applyInputFilters(InputFilter[] appInfo);



    /**
     * Reads the boolean at index 1 of THEME_ENFORCEMENT. When it is true and the theme lacks
     * isMaterialTheme or sets it to false, colorPrimaryVariant must resolve. colorPrimary is
     * required in every case, so a theme without it throws even when enforcement is off.
     */
    public static void checkMaterialTheme(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        int[] attributeSet = Styleables.THEME_ENFORCEMENT;
        TypedArray a = context.obtainStyledAttributes(attrs, attributeSet, defStyleAttr, defStyleRes);
        boolean materialDependency = a.getBoolean(1, false);
        // Recycled before the checks below, which obtain their own arrays.
        a.recycle();
        if (materialDependency) {
            TypedValue value = new TypedValue();
            // If you set this theme attr to true in a theme XML, its presence will be detected here
            // and this check will be skipped.
            if (!context
                    .getTheme()
                    .resolveAttribute(R.attr.isMaterialTheme, value, true)
                    || (value.type == TypedValue.TYPE_INT_BOOLEAN && value.data == 0)) {
                checkStyleAttributes(context, colorPrimaryVariantAttrs, "Theme.MaterialComponents");
            }
        }
        checkStyleAttributes(context, colorPrimaryAttrs, "Theme.AppCompat");
    }

    /**
     * Does nothing unless index 2 of THEME_ENFORCEMENT is true. With no indices passed, index 0 of
     * that array must hold a resource id; otherwise every listed index of the caller's
     * attributeSet must. For example, passing indices 3 and 5 throws if either one resolves to no
     * resource.
     */
    public static void checkTextAppearance(
            Context context,
            AttributeSet attrs,
            int[] attributeSet,
            int defStyleAttr,
            int defStyleRes,
            int... textAppearanceAttributes) {

        int[] attributeSet1 = Styleables.THEME_ENFORCEMENT;
        TypedArray t = context.obtainStyledAttributes(attrs, attributeSet1, defStyleAttr, defStyleRes);
        boolean textAppearanceDependency = t.getBoolean(2, false);
        if (!textAppearanceDependency) {
            t.recycle();
            return;
        }

        boolean hasTextAppearance = false;
        if (textAppearanceAttributes.length == 0) {
            // -1 is the default for an unset reference, so any real resource id counts as present.
            hasTextAppearance = t.getResourceId(0, -1) != -1;
        } else {
            TypedArray localAttrs =
                    context.obtainStyledAttributes(attrs, attributeSet, defStyleAttr, defStyleRes);
            // Every listed attribute has to be set.
            hasTextAppearance = true;
            for (int localAttribute : textAppearanceAttributes) {
                if (localAttrs.getResourceId(localAttribute, -1) == -1) {
                    hasTextAppearance = false;
                    break;
                }
            }
            localAttrs.recycle();
        }

        // Recycled on both paths before the possible throw.
        t.recycle();
        if (!hasTextAppearance) {
            throw new IllegalArgumentException(
                    "This component requires that you specify a valid TextAppearance attribute. Update your"
                            + " app theme to inherit from Theme.MaterialComponents (or a descendant).");
        }
    }

    /**
     * Resolves the attributes against the context's theme alone, with no AttributeSet. The first
     * missing one throws with parentThemeName in the message, and an empty array never throws.
     */
    public static void checkStyleAttributes(
            Context context, int[] attributes, String parentThemeName) {
        TypedArray a = context.obtainStyledAttributes(attributes);
        for (int index = 0; index < attributes.length; index++) {
            if (!a.hasValue(index)) {
                // The array is recycled before throwing so that the error path also returns it.
                a.recycle();
                throw new IllegalArgumentException(
                        "The style on this component requires your app theme to be "
                                + parentThemeName
                                + " (or a descendant).");
            }
        }
        a.recycle();
    }

    public static final int[] colorPrimaryAttrs = new int[] {R.attr.colorPrimary};

    public static final int[] colorPrimaryVariantAttrs = new int[] {R.attr.colorPrimaryVariant};

    public static final SuspendSymbol RESUME_TOKEN = new SuspendSymbol(6, "RESUME_TOKEN");
    public static final SuspendSymbol COMPLETING_ALREADY = new SuspendSymbol(6, "COMPLETING_ALREADY");
    public static final SuspendSymbol COMPLETING_WAITING_CHILDREN = new SuspendSymbol(6, "COMPLETING_WAITING_CHILDREN");
    public static final SuspendSymbol COMPLETING_RETRY = new SuspendSymbol(6, "COMPLETING_RETRY");
    public static final SuspendSymbol TOO_LATE_TO_CANCEL = new SuspendSymbol(6, "TOO_LATE_TO_CANCEL");
    public static final SuspendSymbol SEALED = new SuspendSymbol(6, "SEALED");

    public static final LockState lenientFlag = new LockState(false);
    public static final LockState strictFlag = new LockState(true);
    
    /**
     * Reuses the context when it already holds an entry under JobElement.KEY. Otherwise it adds a
     * new JobElement built with null before wrapping.
     */
    public static final ScopeWrapper asScope(CoroutineContextLike context) {
        CoroutineContextLike scopeContext;
        if (context.get(JobElement.KEY) != null) {
            scopeContext = context;
        } else {
            scopeContext = context.plus(new JobElement(null));
        }
        return new ScopeWrapper(scopeContext);
    }

    /**
     * Boxes the throwable so it can travel as an ordinary result value; a null exception is
     * rejected by the parameter check.
     */
    public static final FailureResult toFailure(Throwable e) {
        Intrinsics.checkParameterNotNull(e, "exception");
        return new FailureResult(e);
    }

    /**
     * Any value that is not a FailureResult, including null, passes through silently. A failure
     * rethrows its stored exception, checked or not, without wrapping it.
     */
    public static final void throwOnFailure(Object value) {
        if (value instanceof FailureResult) {
            // sneakyThrow always throws itself; the outer throw only ends the branch for flow
            // analysis.
            throw ThemeChecks.<RuntimeException>sneakyThrow(((FailureResult) value).exception);
        }
    }

    /**
     * Walks the ContextWrapper chain down to the first Activity. Application and Service end the
     * search with null even though they are wrappers.
     */
    public static Activity findActivity(Context context) {
        if (context instanceof Activity)
            return (Activity) context;
        if (context instanceof Application || context instanceof Service)
            return null;
        if (context instanceof ContextWrapper) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context)    // Guard against a wrapper that wraps itself.
                return null;
            return findActivity(base);
        }
        return null;
    }

    /**
     * An empty string on either side counts as a match. For example ("", "abc") is true, (null,
     * null) is true, but (null, "abc") and ("abc", null) are false.
     */
    public static boolean equalsOrEmpty(final String original, final String other) {
        if (original == null && other == null) return true;     // Both are null
        if ("".equals(original) || "".equals(other)) return true;   // Either is empty, ignore them
        return original != null && original.equals(other);  // Both are exactly equal
    }

    /**
     * Values that are already wrapped come back unchanged, so repeated calls don't nest wrappers.
     * Serializable values get a SerializableWrapper, and anything else a CopyingWrapper holding it
     * as delegate.
     */
    public static LazyValue ensureSerializable(LazyValue value) {
        if (value instanceof CopyingWrapper || value instanceof SerializableWrapper) return value;
        if (value instanceof Serializable) return new SerializableWrapper(value);
        final CopyingWrapper wrapper = new CopyingWrapper();
        wrapper.delegate = value;
        return wrapper;
    }

    /**
     * Both branches show the same message with cancel going to listener and the positive button
     * running DumpPermissionAction. The only difference is the builder used and the last action
     * argument: 0 for HostActivity, 1 otherwise.
     */
    public static void showDumpPermissionDialog(Activity activity, DialogCallback listener) {
        if (activity instanceof HostActivity) {
            final DialogBuilder dialog = DialogFactory.createDialog(activity, 0,
                    R.string.toast_require_dump_permission);
            dialog.setNegativeButton(android.R.string.cancel, listener);
            dialog.setPositiveButton(R.string.toast_action_guide, new DumpPermissionAction(activity, listener, 0));
            dialog.show();
        } else {
            DialogFactory.create(activity, 0, R.string.toast_require_dump_permission)
                    .setNegativeButton(android.R.string.cancel, listener)
                    .setPositiveButton(R.string.toast_action_guide, new DumpPermissionAction(activity, listener, 1))
                    .show();
        }
    }

    /**
     * Either theme check may throw IllegalArgumentException. The TypedArray is returned only once
     * both pass, and the caller must recycle it.
     */
    public static TypedArray obtainStyledAttributesChecked(Context context, AttributeSet set, int[] attrs,
                                                          int defStyleAttr, int defStyleRes, int... textAppearanceResIds) {
        checkMaterialTheme(
                context, set, defStyleAttr, defStyleRes);
        checkTextAppearance(
                context, set, attrs, defStyleAttr, defStyleRes, textAppearanceResIds);
        return context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
    }

	/**
	 * Accepts only permissions whose protection flags include PROTECTION_FLAG_DEVELOPMENT. Any
	 * other known permission, or a name the package manager can't find, throws
	 * IllegalArgumentException.
	 */
	public static void checkGrantablePermission(final Context context, final String p) {
		try {
			if ((context.getPackageManager().getPermissionInfo(p, 0).getProtectionFlags() & PermissionInfo.PROTECTION_FLAG_DEVELOPMENT) == 0)
				throw new IllegalArgumentException("Invalid permission to grant: " + p);
		} catch (final PackageManager.NameNotFoundException e) {
			throw new IllegalArgumentException("Unknown permission: " + p);
		}
	}

    public static void grantPermissionAsync(final Context context, final String permission) {
        checkGrantablePermission(context, permission);
        // The application context is handed to the task rather than the caller's context, such as
        // an activity.
        final Context app = context.getApplicationContext();
        new GrantPermissionTask(app, permission).execute();
    }

    public static void grantPermissionViaShell(final Context context, final String permission) {
        checkGrantablePermission(context, permission);
        // Grants the permission to this app's own package through a root shell, after the same
        // check.
        RootShell.runRootCommands("pm grant " + context.getPackageName() + " " + permission);
    }

    /**
     * Returns whether pkg_name belongs to uid: checkPackage throws SecurityException on a
     * mismatch, which becomes false. A missing app-ops service is not caught and surfaces as
     * NullPointerException.
     */
    public static boolean isPackageOpAllowed(final int uid, final Context context, final String pkg_name) {
        final AppOpsCompat app_ops_compat = UI.appOps(context);
        try {
            final AppOpsManager app_ops = (AppOpsManager) app_ops_compat.context.getSystemService("appops");
            if (app_ops == null)
                throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
            app_ops.checkPackage(uid, pkg_name);
            return true;
        } catch (final SecurityException e) {
            return false;
        }
    }

    /**
     * Multiplies the hash by one constant, rotates it left 15 bits and multiplies by a second
     * constant, which moves low-bit differences into high bits. A null key hashes as 0, and 0
     * stays 0 through every step.
     */
    public static int hashKey(Object key) {
        final int value = ((key != null) ? key.hashCode() : 0) * (int) 0xcc9e2d51L;
        return Integer.rotateLeft(value, 15) * (int) 0x1b873593L;
    }

    /**
     * Builds a continuation linking flow, collector and continuation, then starts it by resuming
     * its intercepted form with Unit. If starting throws, continuation receives the failure and
     * the same exception still propagates to the caller.
     */
    public static void collectAndResume(final SuspendBlock flow, final Resumable collector, final Resumable continuation) {
        try {
            final Resumable afterJob = DialogFactory.createContinuation(continuation, flow, collector);
            CompactHashing.resumeCancellableWith(DialogFactory.intercepted(afterJob), Unit.INSTANCE, null);
        } catch (Throwable e) {
            continuation.resumeWith(ThemeChecks.toFailure(e));
            throw e;
        }
    }
    
    /**
     * Returns the inner state of a CompletionWrapper when that state is non-null. Any other value,
     * or a wrapper with null state, comes back as given.
     */
    public static final Object unwrapValue(Object i) {
        CompletionWrapper maybeWrapped = null;
        if (i instanceof CompletionWrapper) maybeWrapped = (CompletionWrapper) i;
        if (maybeWrapped != null && maybeWrapped.state != null)
            return maybeWrapped.state;
        return i;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
