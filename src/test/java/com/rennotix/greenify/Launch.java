package com.rennotix.greenify;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import unnamed.GreenifiedAppStore;
import unnamed.PackageUris;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a screen as the home screen would (the manifest's launcher activity), or as -Dlaunch.action, -Dlaunch.data
 * and -Dlaunch.component say; prints the texts on screen and writes target/launch.png (and, with one app greenified,
 * target/launch-greenified.png).
 * Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test public void launch() throws Exception { draw(new File("target/launch.png")); }

    /** The same with one app greenified, written to target/launch-greenified.png. */
    @Test public void launchWithOneGreenified() throws Exception {
        DeviceState.install("com.example.one", "App One", 0, 0);
        final GreenifiedAppStore store = new GreenifiedAppStore(RuntimeEnvironment.getApplication());
        store.load();
        store.add(PackageUris.buildPackageUri("com.example.one"), "App One", 0);
        store.close();
        draw(new File("target/launch-greenified.png"));
    }

    private static void draw(final File png) throws Exception {
        final String pkg = RuntimeEnvironment.getApplication().getPackageName();
        final Intent intent = new Intent(System.getProperty("launch.action", Intent.ACTION_MAIN));
        // The launcher category is added only with the default action; a custom action is matched
        // as given.
        if (System.getProperty("launch.action") == null) intent.addCategory(Intent.CATEGORY_LAUNCHER);
        if (System.getProperty("launch.data") != null) intent.setData(Uri.parse(System.getProperty("launch.data")));
        final String component = System.getProperty("launch.component");
        // A bare class name gets this package in front ("X" becomes pkg + "/X"). A name starting
        // with "." is then expanded by unflattenFromString.
        if (component != null) intent.setComponent(ComponentName.unflattenFromString(component.contains("/") ? component : pkg + "/" + component));
        else {
            // setPackage on a copy limits the search to this app without pinning the package on
            // the intent that is started.
            final List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(new Intent(intent).setPackage(pkg), 0);
            if (found.isEmpty()) throw new IllegalStateException("No activity of " + pkg + " handles " + intent);
            // When several activities match, the first one wins.
            intent.setClassName(pkg, found.get(0).activityInfo.name);
        }
        // The component's class must be an Activity on the test classpath, or the cast fails.
        final Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        // Lets work posted during setup run before the screen is read.
        ShadowLooper.idleMainLooper();
        final View decor = activity.getWindow().getDecorView();
        System.out.println("== " + intent.getComponent().flattenToShortString());
        printTexts(decor, "");
        final Menu menu = shadowOf(activity).getOptionsMenu();
        // Only visible menu items are printed.
        if (menu != null) for (int i = 0; i < menu.size(); i ++)
            if (menu.getItem(i).isVisible()) System.out.println("[menu] " + menu.getItem(i).getTitle());
        // At least 1x1, because createBitmap rejects a zero size, which a decor that was never
        // laid out has.
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (final FileOutputStream out = new FileOutputStream(png)) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("== screen written to " + png.getPath());
        final Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) System.out.println("== started over it: " + (next.getComponent() != null ? next.getComponent().flattenToShortString() : next));
    }

    private static void printTexts(final View view, final String indent) {
        // A view that is not visible is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println(indent + ((TextView) view).getText());
        // Each level of nesting adds two spaces of indent.
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i ++)
            printTexts(((ViewGroup) view).getChildAt(i), indent + "  ");
    }
}
