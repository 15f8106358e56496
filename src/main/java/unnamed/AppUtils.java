/*
 * An abstract view-related base class with three abstract members, paired with a set of static
 * helpers that do not depend on one another. The helpers cover iterator and collection utilities,
 * recursive file deletion, a cached process name, resolving an "up" navigation intent from
 * manifest data, building styled snackbars, tinting drawables, starting a thread on a condition,
 * and ZigZag decoding. The only state they share is the static fields: the process-name cache and
 * the factory and encoder objects built once in the static initializer.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.rennotix.greenify.R;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

public abstract class AppUtils implements BoundsAware {
    public abstract void updateBounds(DrawTarget param1, float param2, float param3);

    public abstract View getViewAt(int param1);

    public abstract boolean hasContent();
    public static final int NONE;
    /**
     * Caches the process name once getProcessName has looked it up; it stays null until then.
     */
    public static String position;
    public static volatile SharedState user;
    public static final ObservableFactory observableFactory;
    public static final DataEncoderContext encoderContext;

    static {
        NONE = 0;
        observableFactory = new ObservableFactory(14);
        encoderContext = new DataEncoderContext(2);
    }

    public static boolean addAllFrom(final Collection collection, final Iterator iterator) {
        // getClass() makes a null collection or iterator fail with NullPointerException before
        // anything is added.
        collection.getClass();
        iterator.getClass();
        boolean b = false;
        while (iterator.hasNext()) {
            // The result is true if any single add changed the collection; for a Set, duplicates
            // add nothing and leave it false.
            b |= collection.add(iterator.next());
        }
        return b;
    }

    /**
     * Returns how many elements were actually skipped, which is less than requested if the
     * iterator runs out: asking for 5 with 3 left returns 3.
     */
    public static int advanceIterator(final Iterator iterator, int appendToMessage) {
        iterator.getClass();
        Arguments.checkArgument("numberToAdvance must be nonnegative", appendToMessage >= 0);
        int n;
        for (n = 0; n < appendToMessage && iterator.hasNext(); ++n) {
            iterator.next();
        }
        return n;
    }

    public static void checkArgument(final boolean b) {
        if (!b) {
            throw new IllegalArgumentException();
        }
    }

    public static boolean deleteRecursively(final File file) {
        boolean b = true;
        // A directory's children are deleted first, because File.delete fails on a non-empty
        // directory.
        if (file.isDirectory()) {
            final File[] listFiles = file.listFiles();
            // listFiles returns null when the directory cannot be listed, so the method reports
            // failure without deleting anything.
            if (listFiles == null) {
                return false;
            }
            for (final File file2 : listFiles) {
                final boolean deleteRecursively = deleteRecursively(file2);
                // Every child is still attempted after one fails; b just remembers that some child
                // failed.
                if (deleteRecursively && b) {
                    b = true;
                }
                else {
                    b = false;
                }
            }
            return file.delete() && b;
        }
        // A non-directory is deleted and reported as true whatever delete returns.
        file.delete();
        return true;
    }

    /**
     * Equal only when both have the same length and every pair matches under Equality.equal.
     * Both iterators are consumed up to the first mismatch.
     */
    public static boolean iteratorsEqual(final Iterator iterator, final Iterator iterator2) {
        while (iterator.hasNext()) {
            if (!iterator2.hasNext()) {
                return false;
            }
            if (!Equality.equal(iterator.next(), iterator2.next())) {
                return false;
            }
        }
        return !iterator2.hasNext();
    }

    public static String getProcessName() {
        String b;
        // The first call asks Application.getProcessName and stores the answer; later calls return
        // the stored value.
        if ((b = AppUtils.position) == null) {
            b = Application.getProcessName();
            AppUtils.position = b;
        }
        return b;
    }

    public static Intent getUpIntent(final Activity activity) {
        // The activity's own resolved parent intent takes priority; manifest metadata is only read
        // when it returns null.
        final Intent parentActivityIntent = activity.getParentActivityIntent();
        if (parentActivityIntent != null) {
            return parentActivityIntent;
        }
        String parentActivityName;
        try {
            parentActivityName = getParentActivityName(activity, activity.getComponentName());
        }
        catch (PackageManager.NameNotFoundException ex2) {
            // The activity looking up its own component is expected to succeed, so that failure is
            // turned into an unchecked exception.
            throw new IllegalArgumentException(ex2);
        }
        if (parentActivityName == null) {
            return null;
        }
        final ComponentName componentName = new ComponentName(activity, parentActivityName);
        try {
            // A parent that has no parent of its own is started as a main launcher activity;
            // otherwise an intent that only names the component is used.
            if (getParentActivityName(activity, componentName) == null) {
                return Intent.makeMainActivity(componentName);
            }
            return new Intent().setComponent(componentName);
        }
        catch (PackageManager.NameNotFoundException ex) {
            return null;
        }
    }

    /**
     * Does the same as getUpIntent for any component, but resolves the parent inside the
     * component's package and lets a lookup failure propagate.
     */
    public static Intent getUpIntentFor(final Context context, final ComponentName componentName) throws PackageManager.NameNotFoundException {
        final String parentActivityName = getParentActivityName(context, componentName);
        if (parentActivityName == null) {
            return null;
        }
        final ComponentName componentName2 = new ComponentName(componentName.getPackageName(), parentActivityName);
        if (getParentActivityName(context, componentName2) == null) {
            return Intent.makeMainActivity(componentName2);
        }
        return new Intent().setComponent(componentName2);
    }

    public static String getParentActivityName(final Context context, final ComponentName componentName) throws PackageManager.NameNotFoundException {
        final ActivityInfo activityInfo = context.getPackageManager().getActivityInfo(componentName, 269222528);
        // The attribute set on the ActivityInfo wins; the PARENT_ACTIVITY metadata entry is the
        // fallback.
        final String parentActivityName = activityInfo.parentActivityName;
        if (parentActivityName != null) {
            return parentActivityName;
        }
        if (activityInfo.metaData == null) {
            return null;
        }
        final String string = activityInfo.metaData.getString("android.support.PARENT_ACTIVITY");
        if (string == null) {
            return null;
        }
        // A relative name is completed with the context's package, so ".Settings" becomes the
        // package name followed by ".Settings".
        if (string.charAt(0) == '.') {
            return context.getPackageName() + string;
        }
        return string;
    }

    public static AppSnackbar makeSnackbarWithActions(final View view, final int n, final SnackbarDecorator... array) {
        final AppSnackbar snackbar = Snackbars.make(view, view.getResources().getText(n));
        SnackbarDecorator[] array2;
        // Null decorators are skipped. Decorators run before the styling below, so that styling
        // overrides any change they make to elevation, line count or text color.
        for (int length = (array2 = array).length, i = 0; i < length; ++i) {
            final SnackbarDecorator decorator = array2[i];
            if (decorator != null) {
                decorator.applyTo(snackbar);
            }
        }
        final View snackbarView = snackbar.view;
        // The raised Z keeps the snackbar drawn above sibling views; the message is limited to
        // three lines.
        snackbarView.setZ(999.0f);
        final TextView snackbarView2 = (TextView)snackbarView.findViewById(R.id.snackbar_text);
        snackbarView2.setMaxLines(3);
        snackbarView2.setTextColor(-1);
        return snackbar;
    }

    /**
     * Works like makeSnackbarWithActions but takes the text directly instead of a string resource
     * id.
     */
    public static AppSnackbar makeSnackbarWithText(final View view, final CharSequence text, final SnackbarDecorator... array) {
        final AppSnackbar snackbar = Snackbars.make(view, text);
        for (final SnackbarDecorator decorator : array) {
            if (decorator != null) {
                decorator.applyTo(snackbar);
            }
        }
        final View snackbarView = snackbar.view;
        snackbarView.setZ(999.0f);
        final TextView snackbarText = (TextView)snackbarView.findViewById(R.id.snackbar_text);
        snackbarText.setMaxLines(3);
        snackbarText.setTextColor(-1);
        return snackbar;
    }

    public static boolean removeIf(final Iterator<? extends Object> iterator, final ObjectPredicate filter) {
        boolean b = false;
        while (iterator.hasNext()) {
            // The iterator must support remove(); the method returns true if at least one element
            // matched.
            if (filter.apply(iterator.next())) {
                iterator.remove();
                b = true;
            }
        }
        return b;
    }

    public static void tintDrawable(final Drawable drawable, final int n) {
        DrawableTintHelper.setTint(drawable, n);
    }

    public static void tintDrawableWithList(final Drawable drawable, final ColorStateList list) {
        DrawableTintHelper.setTintList(drawable, list);
    }

    public static void tintDrawableWithMode(final Drawable drawable, final PorterDuff.Mode mode) {
        DrawableTintHelper.setTintMode(drawable, mode);
    }

    public static void startThreadIf(final boolean b, final ValueProvider valueProvider, final int n) {
        // The thread starts if b is true or if bit 0 of n is set: b=false with n=1 starts it,
        // while n=2 does not. The thread object is created either way.
        final boolean b2 = (n & 0x1) != 0x0 || b;
        final TaskThread thread = new TaskThread(valueProvider, 0);
        if (b2) {
            thread.start();
        }
    }

    // Decodes a ZigZag-encoded 32-bit value.
    public static int decodeZigZag32(final int n) {
        // Example: 3 gives -(1) ^ 1 = -2, and 4 gives 0 ^ 2 = 2, so odd inputs map to negatives.
        return -(n & 1) ^ n >>> 1;
    }

    // Decodes a ZigZag-encoded 64-bit value.
    public static long decodeZigZag64(final long n) {
        return -(n & 1L) ^ n >>> 1;
    }

}
