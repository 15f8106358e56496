/*
 * Bundles many unrelated helpers into one class: each constructor sets a fixed kind tag and fills
 * three untyped slots (primary, secondary, tertiary), and each instance method casts those slots
 * to the types its own constructor stored, so a method called on an instance built by another
 * constructor fails with ClassCastException. Static members cover package and installer checks,
 * settings-URL and query-string building, event merging, token-span deletion and lazily created
 * shared instances guarded by their own lock objects. Among the instance roles, a kind-12 instance
 * buffers log lines in a ring buffer through appendLog and drains it in onExit or flush. The
 * default Context constructor backs a startup initializer used by discoverComponents and
 * initComponent, and obtain builds a kind-27 wrapper around a TypedArray that the resolve methods
 * read and recycle2 releases.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Trace;
import android.os.UserHandle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.EventLog;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;

import com.rennotix.greenify.R;
import com.rennotix.greenify.wakeup.WakeupMonitor;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import javax.net.ssl.HttpsURLConnection;

import org.xmlpull.v1.XmlPullParserException;

public final class SharedHelper implements LogLineListener, TaskContinuation, StateCheck, ItemsListener {

    /**
     * Lazily created by getInstance with double-checked locking; it must stay volatile so another
     * thread never sees a partly built instance.
     */
    public static volatile SharedHelper instance;
    /**
     * Created once by getPrefs under prefsLock as a kind-3 helper whose secondary slot caches
     * Prefs wrappers.
     */
    public static SharedHelper prefsHelper;
    /**
     * Created once by getLocalInstance under contextLock as a kind-4 helper built from the
     * application context.
     */
    public static SharedHelper contextHelper;
    public static Integer cachedValue;
    public static SharedHelper defaultHelper;
    /**
     * Handed to the PopupHolder built by the HostActivity constructor.
     */
    public static final String[] gmsPackages = {"com.google.android.gms", "com.google.android.gsf"};
    /**
     * Guards the one-time creation of instance in getInstance.
     */
    public static final Object instanceLock = new Object();
    public static final PrefixFilter prefixFilter = new PrefixFilter(0);
    public static final FileComparator fileComparator = new FileComparator(1);
    public static final Object prefsLock = new Object();
    public static final Object contextLock = new Object();

    /**
     * Set once per constructor; only toString switches on it, while the other methods trust that
     * they are called on an instance of the right kind.
     */
    public final int kind;
    /**
     * These three slots are retyped per kind; each method casts them to what its constructor
     * stored, so the slot order in a constructor must match the method that reads it.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Kind 26 keeps the AnimatorEntry list filled by addAnimator and one listener that addAnimator
     * registers on every animator added.
     */
    public SharedHelper() {
        kind = 26;
        primary = new ArrayList<>();
        secondary = null;
        tertiary = new AnimatorStateListener(this, 5);
    }

    /**
     * Kind 29 allocates three parallel arrays with size rows each; the rows themselves start as
     * null.
     */
    public SharedHelper(int size) {
        this.kind = 29;
        primary = new String[size][];
        secondary = new int[size][];
        tertiary = new int[size][];
    }

    /**
     * Sets only the kind and leaves all slots null; kind 19 instances made this way serve as the
     * linked nodes of the kind-20 value list.
     */
    public SharedHelper(int kind, byte marker) {
        this.kind = kind;
    }

    /**
     * obtain uses this form with kind 27, putting the Context in primary and the TypedArray in
     * secondary, which the resolve methods read back.
     */
    public SharedHelper(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * The parameter order differs from the field order: tertiary comes first here.
     */
    public SharedHelper(int kind, Object tertiary, Object primary, Object secondary) {
        this.kind = kind;
        this.tertiary = tertiary;
        this.primary = primary;
        this.secondary = secondary;
    }

    public SharedHelper(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            // Kind 3 backs getPrefs: secondary maps each SharedPreferences object to its Prefs
            // wrapper and a receiver is registered for the shared-prefs-changed action.
            case 3:
                {
                    ScreenOffReceiver receiver = new ScreenOffReceiver(this, 2);
                    secondary = new HashMap<>();
                    tertiary = new Handler(Looper.getMainLooper());
                    // The receiver is registered on the application context, not the caller's
                    // context, and that context is also what primary keeps.
                    Context applicationContext = context.getApplicationContext();
                    this.primary = applicationContext;
                    PermissionChecker.registerReceiver(applicationContext, receiver,
                            new IntentFilter("com.rennotix.android.content.ACTION_SHARED_PREFS_CHANGED"));
                    return;
                }
            // Kind 4 starts with two empty maps and an empty list, and builds a BroadcastHandler
            // on the caller's main looper.
            case 4:
                this.primary = new HashMap<>();
                secondary = new HashMap<>();
                tertiary = new ArrayList<>();
                new BroadcastHandler(this, context.getMainLooper());
                return;
            // Kind 15 keeps the caller's context as given and stores a PackageChangeCallback built
            // from this helper and that context.
            case 15:
                secondary = new ArrayList<>();
                tertiary = null;
                this.primary = context;
                tertiary = new PackageChangeCallback(this, context);
                return;
            // Kind 16 rejects a null context first, then wraps two RestrictionsSupplier instances,
            // numbered 0 and 1, in LazyValue holders.
            case 16:
                {
                    ParamChecks.checkNotNull(context, "context");
                    this.primary = context;
                    RestrictionsSupplier first = new RestrictionsSupplier(this, 0);
                    secondary = new LazyValue(first);
                    RestrictionsSupplier second = new RestrictionsSupplier(this, 1);
                    tertiary = new LazyValue(second);
                    return;
                }
            // The default branch, used by getInstance with kind 1, sets up startup state: tertiary
            // is the application context, secondary collects discovered initializer classes and
            // primary maps each class to its created component.
            default:
                tertiary = context.getApplicationContext();
                secondary = new HashSet<>();
                this.primary = new HashMap<>();
                return;
        }
    }

    /**
     * Kind 28 keeps the context and LocationManager together with a fresh LocationState in
     * tertiary.
     */
    public SharedHelper(Context context, LocationManager locationManager) {
        kind = 28;
        tertiary = new LocationState();
        this.primary = context;
        this.secondary = locationManager;
    }

    /**
     * Kind 23 stores a ServiceCallback bound to this helper in primary, with the context and
     * result listener beside it.
     */
    public SharedHelper(Context context, ResultListener listener) {
        kind = 23;
        primary = new ServiceCallback(this, 0);
        this.secondary = context;
        this.tertiary = listener;
    }

    /**
     * Kind 12 is the log collector: tertiary holds the task queue whose payload receives events,
     * secondary the ring buffer and primary the thread whose looper onExit and flush quit.
     */
    public SharedHelper(TaskQueue queue, HandlerThread thread) {
        this.kind = 12;
        this.tertiary = queue;
        RingBuffer buffer = new RingBuffer();
        int capacity = 10;
        // The ring needs a power-of-two capacity; 10 has two bits set, so capacity becomes
        // highestOneBit(9) << 1 = 8 << 1 = 16.
        if (Integer.bitCount(10) != 1) {
            capacity = Integer.highestOneBit(9) << 1;
        }
        // With capacity 16 the mask is 15, so indices wrap with a bitwise AND, for example (15 +
        // 1) & 15 = 0.
        buffer.mask = capacity - 1;
        buffer.elements = new Object[capacity];
        this.secondary = buffer;
        this.primary = thread;
    }

    /**
     * Kind 11 is the emoji processor; every code-point sequence in the set is run once through
     * processEmoji with a limit of one emoji and replaceAll true, handled by a TextCallback.
     */
    public SharedHelper(TaskQueue queue, SpanFactory factory, GlyphChecker checker, Set set) {
        kind = 11;
        this.primary = factory;
        this.secondary = queue;
        this.tertiary = checker;
        if (!set.isEmpty()) {
            for (int[] codePoints : (Set<int[]>) set) {
                // Each set element is an int array of code points, turned into a String so
                // processEmoji can walk it by index.
                String text = new String(codePoints, 0, codePoints.length);
                TextCallback callback = new TextCallback(3, text);
                processEmoji(text, 0, text.length(), 1, true, callback);
            }
        }
    }

    /**
     * Kind 7 serves layout measuring: primary is the list built by collectChildren, secondary one
     * Measure reused by every measureDuration call and tertiary the root container used by
     * setLayout.
     */
    public SharedHelper(ViewNodeContainer container) {
        kind = 7;
        primary = new ArrayList<>();
        secondary = new Measure();
        this.tertiary = container;
    }

    /**
     * The boolean only picks this overload; slots are stored in their natural order.
     */
    public SharedHelper(Object primary, Object secondary, Object tertiary, int kind, boolean marker) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Kind 17 keeps the runnable with a copy-on-write list and a map, both empty at first.
     */
    public SharedHelper(Runnable runnable) {
        kind = 17;
        secondary = new CopyOnWriteArrayList<>();
        tertiary = new HashMap<>();
        this.primary = runnable;
    }

    /**
     * Kind 20 builds a toString description: secondary is a value-less head node and tertiary the
     * current tail, and both start as that one head node.
     */
    public SharedHelper(String name) {
        kind = 20;
        tertiary = secondary = new SharedHelper(19, (byte) 0);
        this.primary = name;
    }

    /**
     * Kind 14 describes a GET request for fetch: base URL, query parameters and a header map that
     * starts empty.
     */
    public SharedHelper(String url, HashMap params) {
        kind = 14;
        this.primary = url;
        this.secondary = params;
        tertiary = new HashMap<>();
    }

    /**
     * Kind 0 handles per-package permission tags: the PopupHolder gives the tag store and package
     * list, secondary the package URIs sendBroadcasts skips, and tertiary the other profile's user
     * handle, which sendBroadcasts allows to be null.
     */
    public SharedHelper(HostActivity activity) {
        kind = 0;
        secondary = new HashSet<>();
        this.primary = new PopupHolder(activity, gmsPackages);
        tertiary = IslandHelper.getOtherProfile(activity);
    }

    /**
     * Kind 2 wraps a state source and leaves the other two slots null.
     */
    public SharedHelper(StateSource source) {
        kind = 2;
        secondary = null;
        tertiary = null;
        this.primary = source;
    }

    /**
     * Kind 24 feeds buildSettingsUrl: app data in primary, connection factory in secondary and the
     * host used as URL authority in tertiary.
     */
    public SharedHelper(AppData appData, ConnectionFactory factory) {
        kind = 24;
        this.primary = appData;
        this.secondary = factory;
        tertiary = "";
    }

    /**
     * The unsynchronized first check skips the lock once the instance exists; the second check
     * inside the lock stops two threads from both creating it.
     */
    public static SharedHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new SharedHelper(context, 1);
                }
            }
        }
        return instance;
    }

    /**
     * Tags the pro package's last update time, for example a time of 1000 gives 1023, whose Long
     * hash is 1023, so the result is "V1023"; without the package installed it returns null.
     */
    public static String getProVersionTag(Context context) {
        try {
            return "V" + Long.valueOf(context.getPackageManager().getPackageInfo("com.rennotix.greenify.pro", 0).lastUpdateTime
                    + 23L).hashCode();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isInstalledFromStore(Context context) {
        // The installer lookup only serves to raise IllegalArgumentException, which leads to
        // false, when the pro package is unknown to the package manager.
        PackageManager pm = context.getPackageManager();
        try {
            pm.getInstallerPackageName("com.rennotix.greenify.pro");
        } catch (final IllegalArgumentException e) {    // Note: PackageManager.getInstallerPackageName() may throw IllegalArgumentException
            return false;
        }
        if (!"com.android.vending".equals("com.android.vending"))
            return false;
        try {
            // Every signature of the store package must match the expected one
            Signature[] sigs = pm.getPackageInfo("com.android.vending", PackageManager.GET_SIGNATURES).signatures;
            // A null or empty signature array is accepted as a match, while any single signature
            // whose hash differs from the fixed value rejects.
            if (sigs == null || sigs.length <= 0)
                return true;
            for (final Signature sig : sigs)
                if (sig.hashCode() != -473270056)
                    return false;
            return true;
        } catch (final PackageManager.NameNotFoundException ignored) {
            return false;
        }
    }

    public static boolean isAllowedRegion(Context context) {
        Date current = new java.sql.Date(System.currentTimeMillis());
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        String country_iso = tm != null ? tm.getSimCountryIso() : null;
        if (current.getYear() == 119 && current.getMonth() <= 2
                && ("cn".equals(country_iso) || "CN".equals(Locale.getDefault().getCountry())
                && TimeZone.getDefault().getDisplayName(Locale.US).contains("China"))) {
            // no restriction is applied
        }
        return true;
    }

    /**
     * The caller owns the returned wrapper and must call recycle2 once done, because the
     * TypedArray it holds has to be recycled and cannot be used afterwards.
     */
    public static SharedHelper obtain(Context context, AttributeSet attrs, int[] attrMap, int defStyleAttr, int defStyleRes) {
        return new SharedHelper(27, context, context.obtainStyledAttributes(attrs, attrMap, defStyleAttr, defStyleRes));
    }

    /** The donation state: 2 with the donation package installed under this app's signature, 1 under another, else 0. */
    public static int getMode(Context context, boolean z) {
        final PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo("com.rennotix.greenify.pro", 0);
        } catch (final PackageManager.NameNotFoundException e) {
            return 0;
        }
        return pm.checkSignatures(context.getPackageName(), "com.rennotix.greenify.pro") == PackageManager.SIGNATURE_MATCH ? 2 : 1;
    }

    /**
     * Builds an https URL on the host from tertiary, with the path segments spi, v2, platforms,
     * android, gmp, the app id and settings, and the build and display versions as query
     * parameters, which Uri.Builder encodes.
     */
    public static final URL buildSettingsUrl(SharedHelper helper) throws MalformedURLException {
        Uri.Builder builder = new Uri.Builder().scheme("https").authority((String) helper.tertiary).appendPath("spi").appendPath("v2").appendPath("platforms").appendPath("android").appendPath("gmp");
        AppData responseParams = (AppData) helper.primary;
        Uri.Builder appendPath = builder.appendPath(responseParams.appId).appendPath("settings");
        VersionInfo params = responseParams.versionInfo;
        Uri.Builder appendQueryParameter = appendPath.appendQueryParameter("build_version", params.buildVersion).appendQueryParameter("display_version", params.displayVersion);
        return new URL(appendQueryParameter.build().toString());
    }

    /**
     * Merges one event into the map keyed by package URI, replacing any existing entry with a new
     * one, for example an old title "A" and a new title "B" give "B\nA", while an old title that
     * already starts with "B" is kept unchanged.
     */
    public static void mergeEvent(HashMap map, String title, Uri uri, String action, int level) {
        EventEntry existing = (EventEntry) map.get(uri);
        String mergedTitle = title;
        if (existing != null) {
            if (existing.title != null) {
                if (!existing.title.startsWith(title)) {
                    mergedTitle = title + "\n" + existing.title;
                } else {
                    mergedTitle = existing.title;
                }
            }
        }
        EventEntry merged = new EventEntry(3);
        merged.title = mergedTitle;
        // The level always comes from the latest call, never from the existing entry.
        merged.level = level;
        // A non-empty existing action list is reused as the same list object, so each merge
        // appends to it and repeated actions stay as duplicates.
        if (existing != null && !existing.actions.isEmpty()) {
            merged.actions = existing.actions;
        }
        merged.actions.add(action);
        map.put(uri, merged);
    }

    /**
     * The map must hold at least one entry, since the first entry is read without a hasNext check;
     * null values become empty values and only values, not keys, are URL-encoded.
     */
    public static String appendQueryParams(String originalUrl, Map params) throws UnsupportedEncodingException {
        Iterator iterator;
        StringBuilder sb = new StringBuilder();
        iterator = params.entrySet().iterator();

        Map.Entry first = (Map.Entry) iterator.next();
        sb.append((String) first.getKey()).append("=").
                append(first.getValue() != null ? URLEncoder.encode((String) first.getValue(), "UTF-8") : "");
        while (iterator.hasNext()) {
            Map.Entry pair = (Map.Entry) iterator.next();
            sb.append("&").append((String) pair.getKey()).append("=")
                    .append(pair.getValue() != null ? URLEncoder.encode((String) pair.getValue(), "UTF-8") : "");
        }
        String paramsString = sb.toString();
        // An empty result returns the URL unchanged.
        if (paramsString.isEmpty()) return originalUrl;
        // A URL that already has a query gets the parameters after an '&', unless it already ends
        // in '&'; otherwise they are joined after a '?'. For example "a" with {b: "c d"} gives
        // "a?b=c+d".
        if (originalUrl.contains("?"))
            return StringUtils.joinStrings(originalUrl, originalUrl.endsWith("&") ? paramsString : "&".concat(paramsString));
        return StringUtils.joinThree(originalUrl, "?", paramsString);
    }

    /**
     * Deletes a whole TokenSpan when the collapsed cursor sits at its start for forward delete, at
     * its end for backspace, or strictly inside it; for example a span over 5 to 10 with the
     * cursor at 10 and backspace removes 5 to 10, and the first matching span wins.
     */
    public static boolean deleteSpanAtCursor(Editable editable, KeyEvent event, boolean forwardDelete) {
        // delete a single item
        if (!KeyEvent.metaStateHasNoModifiers(event.getMetaState()))
            return false;
        // Both ends must be valid and equal, so a real selection or no cursor is left to the
        // default key handling.
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        // we should not have a selection
        if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
            TokenSpan[] spans = editable.getSpans(selectionStart, selectionEnd, TokenSpan.class);
            if (spans != null && spans.length > 0) {
                for (TokenSpan span : spans) {
                    int spanStart = editable.getSpanStart(span);
                    int spanEnd = editable.getSpanEnd(span);
                    if (((forwardDelete && spanStart == selectionStart) || (!forwardDelete && spanEnd == selectionStart))
                            || (selectionStart > spanStart && selectionStart < spanEnd)) {
                        editable.delete(spanStart, spanEnd);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns one shared Prefs wrapper per SharedPreferences object, keyed by that object in the
     * kind-3 helper's cache, so repeated calls for the same file return the same wrapper; a null
     * SharedPreferences yields null.
     */
    public static Prefs getPrefs(Context context, String filename) {
        if (prefsHelper == null) {
            synchronized (prefsLock) {
                if (prefsHelper == null) {
                    prefsHelper = new SharedHelper(context, 3);
                }
            }
        }
        SharedHelper helper = prefsHelper;
        SharedPreferences sp = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        if (sp == null)
            return null;
        HashMap<SharedPreferences, Prefs> cache = (HashMap<SharedPreferences, Prefs>) helper.secondary;
        Prefs prefs = cache.get(sp);
        if (prefs == null) {
            prefs = new Prefs(helper, filename, sp);
            cache.put(sp, prefs);
        }
        return prefs;
    }

    /**
     * Creation and reading both happen under contextLock, so every caller gets the same kind-4
     * helper built from the application context.
     */
    public static SharedHelper getLocalInstance(HostActivity activity) {
        SharedHelper helper;
        synchronized (contextLock) {
            if (contextHelper == null) {
                contextHelper = new SharedHelper(activity.getApplicationContext(), 4);
            }
            helper = contextHelper;
        }
        return helper;
    }

    /**
     * Returns true only when the current font can draw the text between start and end; the result
     * is cached in the low two bits of metadata.flags (0 unchecked, 1 no glyph, 2 glyph present),
     * so each emoji is measured once.
     */
    public boolean checkEmoji(CharSequence charSequence, int start, int end, EmojiMetadata metadata) {
        boolean result = true;
        if (((metadata.flags & 3) == 0)) {
            GlyphChecker fallback = (GlyphChecker) this.tertiary;
            MetadataItem item = metadata.getMetadataItem();
            int offset = item.fieldOffset(8);
            if (offset != 0) {
                ((ByteBuffer) item.buffer).getShort(offset + item.position);
            }
            DefaultGlyphChecker checker = (DefaultGlyphChecker) fallback;
            // One StringBuilder per thread is reused and cleared before each check, so no builder
            // is allocated per emoji.
            ThreadLocal cache = DefaultGlyphChecker.builderCache;
            if (cache.get() == null) {
                cache.set(new StringBuilder());
            }
            StringBuilder sb = (StringBuilder) cache.get();
            sb.setLength(0);
            for (int i = start; i < end; i = i + 1) {
                sb.append(charSequence.charAt(i));
            }
            TextPaint paint = checker.paint;
            String text = sb.toString();
            int apiLevel = GlyphCompat.apiLevel;
            boolean hasGlyph = PaintUtils.hasGlyph(paint, text);
            // Bit 4 is kept and the low bits replaced, for example flags 4 with a glyph present
            // become 4 | 2 = 6, whose low bits equal 2.
            metadata.flags = (metadata.flags & 4) | (hasGlyph ? 2 : 1);
        }
        if ((metadata.flags & 3) != 2) {
            return false;
        }
        return result;
    }

    /**
     * Grants a permission type when the stored tag set for the URI's package, keyed with its
     * serial, contains the type's name; otherwise it falls back to whether the package is in the
     * holder's package list.
     */
    public boolean hasPermission(Uri uri, int permType) {
        String type = StringUtils.typeName(permType);
        PopupHolder permVector = (PopupHolder) this.primary;
        Set<String> granted = ((Prefs) permVector.store).getStringSet(PackageUris.getPackageNameWithSerial(uri), null);
        if (granted != null && granted.contains(type))
            return true;
        PackageUris.checkPackageScheme(uri);
        String packageName = uri.getSchemeSpecificPart();
        List packages = (List) permVector.packages;
        if (packages.contains(packageName))
            return true;
        return false;
    }

    /**
     * Loads the node's behaviors and size into the one shared Measure, lets target measure it, and
     * writes the measured size and baseline back to the node, returning whether the measurer asked
     * for a solver pass.
     */
    public boolean measureDuration(int mode, Measurer target, ViewNode node) {
        int[] behaviors = node.dimensionBehaviors;
        Measure measure = (Measure) this.secondary;
        measure.horizontalBehavior = behaviors[0];
        measure.verticalBehavior = behaviors[1];
        measure.horizontalDimension = node.getWidth();
        measure.verticalDimension = node.getHeight();
        measure.measuredNeedsSolverPass = false;
        measure.measureStrategy = mode;
        boolean horizontalDimensionKnown = measure.horizontalBehavior == 3;
        boolean verticalDimensionKnown = measure.verticalBehavior == 3;
        // A ratio counts only when that axis has behavior 3 and the node's dimension ratio is
        // positive.
        boolean horizontalRatioKnown = horizontalDimensionKnown && node.dimensionRatio > 0.0F;
        boolean verticalRatioKnown = verticalDimensionKnown && node.dimensionRatio > 0.0F;
        int[] s = node.matchConstraintDefaults;

        // When the axis has a known ratio and its match-constraint default is 4, behavior 3 is
        // reported to the measurer as 1.
        if (horizontalRatioKnown && s[0] == 4) {
            measure.horizontalBehavior = 1;
        }
        if (verticalRatioKnown && s[1] == 4) {
            measure.verticalBehavior = 1;
        }
        target.measure(node, measure);
        node.setWidth(measure.measuredWidth);
        node.setHeight(measure.measuredHeight);
        node.hasBaseline = measure.measuredHasBaseline;
        node.setBaselineDistance(measure.measuredBaseline);
        // The strategy is reset to 0 after each call because the same Measure object is reused on
        // every call.
        measure.measureStrategy = 0;
        return measure.measuredNeedsSolverPass;
    }

    public void handleError(Throwable error) {
        // A prescript needing a newer app version shows a snackbar with an action on the view
        // model's root view.
        if (error instanceof UnsupportedVersionException) {
            AppUtils.makeSnackbarWithActions(((PrescriptionViewModel) this.tertiary).rootView,
                    R.string.toast_prescript_requires_newer_version, new ConfigDispatcher(9)).show();
        } else if (error instanceof XmlPullParserException) {
            Objects.toString((RepoKey) this.secondary);
        }
    }

    /**
     * Walks the text through the emoji trie held in the queue's payload, one code point at a time,
     * passing each complete sequence to replaceStrategy until end is reached, maxEmojiCount
     * sequences have been handled or the strategy returns false.
     */
    public Object processEmoji(CharSequence charSequence, int start, int end, int maxEmojiCount, boolean replaceAll, EmojiProcessCallback replaceStrategy) {
        EmojiPresentationChecker emojiReader = new EmojiPresentationChecker((EmojiNode) ((TaskQueue) this.secondary).payload, false, null);
        int cp = Character.codePointAt(charSequence, start);
        int emojiCount = 0;
        boolean canContinue = true;
        int rangeStart = start;
        int rangeEnd = start;
        while (rangeEnd < end && emojiCount < maxEmojiCount && canContinue) {
            SparseArray children = emojiReader.currentNode.children;
            EmojiNode node;
            if (children == null) {
                node = null;
            } else {
                node = (EmojiNode) children.get(cp);
            }
            // 1: reset and advance, 2: keep reading, 3: emoji found
            int action;
            // Outside a match a code point either starts one, when the root has a child for it, or
            // is skipped; inside a match a matching child extends it.
            if (emojiReader.state != 2) {
                if (node == null) {
                    emojiReader.reset();
                    action = 1;
                } else {
                    emojiReader.state = 2;
                    emojiReader.currentNode = node;
                    emojiReader.depth = 1;
                    action = 2;
                }
            } else if (node != null) {
                emojiReader.currentNode = node;
                emojiReader.depth++;
                action = 2;
            } else if (cp == 65038) {
                emojiReader.reset();
                action = 1;
            } else if (cp != 65039) {
                // A match ends at the first code point with no child; it counts only if the node
                // reached has data, and a one-code-point sequence also needs emoji presentation.
                EmojiNode current = emojiReader.currentNode;
                if (current.data != null) {
                    if (emojiReader.depth == 1) {
                        if (!emojiReader.shouldUseEmojiPresentation()) {
                            emojiReader.reset();
                            action = 1;
                        } else {
                            emojiReader.lastNode = emojiReader.currentNode;
                            emojiReader.reset();
                            action = 3;
                        }
                    } else {
                        emojiReader.lastNode = current;
                        emojiReader.reset();
                        action = 3;
                    }
                } else {
                    emojiReader.reset();
                    action = 1;
                }
            } else {
                action = 2;
            }
            emojiReader.lastCodepoint = cp;
            // On action 2, rangeStart is not advanced because continue skips the last line of the
            // loop, so the range grows from where the sequence began.
            if (action != 1) {
                if (action == 2) {
                    rangeEnd = Character.charCount(cp) + rangeEnd;
                    if (rangeEnd < end) {
                        cp = Character.codePointAt(charSequence, rangeEnd);
                    }
                    continue;
                }
                if (action != 3) {
                    continue;
                }
                // With replaceAll every match is handled; otherwise only sequences the font cannot
                // draw are, and only handled ones count toward maxEmojiCount.
                if (replaceAll || !checkEmoji(charSequence, rangeStart, rangeEnd, emojiReader.lastNode.data)) {
                    canContinue = replaceStrategy.handleEmoji(charSequence, rangeStart, rangeEnd, emojiReader.lastNode.data);
                    emojiCount++;
                }
            } else {
                // A failed match restarts one code point after rangeStart, not at rangeEnd, so a
                // partial sequence is re-scanned from its second code point; after a found emoji
                // (action 3) rangeEnd is not moved, so the code point that ended it is read again
                // in a fresh state.
                rangeEnd = Character.charCount(Character.codePointAt(charSequence, rangeStart)) + rangeStart;
                if (rangeEnd < end) {
                    cp = Character.codePointAt(charSequence, rangeEnd);
                }
            }
            rangeStart = rangeEnd;
        }
        // A sequence still in progress when the text ends is handled under the same rules, as long
        // as it has data and the limit and continue flag allow.
        if (emojiReader.state == 2 && emojiReader.currentNode.data != null && (emojiReader.depth > 1 || emojiReader.shouldUseEmojiPresentation()) && emojiCount < maxEmojiCount && canContinue && (replaceAll || !checkEmoji(charSequence, rangeStart, rangeEnd, emojiReader.currentNode.data))) {
            replaceStrategy.handleEmoji(charSequence, rangeStart, rangeEnd, emojiReader.currentNode.data);
        }
        return replaceStrategy.getResult();
    }

    /**
     * Releases the TypedArray from obtain; none of the resolve methods may be called afterwards.
     */
    public void recycle2() {
        TypedArray a = (TypedArray) this.secondary;
        a.recycle();
        return;
    }

    /**
     * Finds the receivers of intent, including stopped packages, and merges one event per
     * receiving package into broadcastCollector, once for this user and once for the other profile
     * when tertiary holds its user handle.
     */
    public void sendBroadcasts(HostActivity context, Intent intent, int maskedApiVersion, int broadcastTitleId, HashMap broadcastCollector, FeatureFilter broadcastFilter) {
        PackageManager pm = context.getPackageManager();
        PackageInfoHelper app_info = new PackageInfoHelper(context);
        LauncherApps la = (LauncherApps) context.getSystemService("launcherapps");
        Objects.requireNonNull(la);
        // Bit 0x8000000 is read from the caller's flags before setFlags below replaces all of
        // them.
        boolean hasUsage = (intent.getFlags() & 0x8000000) != 0;
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        for (final ResolveInfo info : pm.queryBroadcastReceivers(intent, 4194304)) {
            final ActivityInfo activity = info.activityInfo;
            // Receivers targeting SDK 26 or newer are skipped unless that bit was set, and any
            // receiver the filter rejects is skipped too.
            if (activity.applicationInfo.targetSdkVersion >= 26 && (!hasUsage)
                    || broadcastFilter != null && !broadcastFilter.test(activity)) {
                continue;
            }
            final String app = activity.applicationInfo.packageName;
            String title = context.getString(broadcastTitleId);
            final ComponentName componentName = new ComponentName(app, activity.name);
            String action = intent.getAction();
            Objects.requireNonNull(action);
            try {
                // This user's event is added only when the application flags include bit 0x800000;
                // a missing package or a runtime error skips this part but still reaches the
                // profile step.
                if ((app_info.context.getPackageManager().getApplicationInfo(app, 8192).flags & 0x800000) != 0) {
                    try {
                        int enable = pm.getComponentEnabledSetting(componentName);
                        final Uri uri = PackageUris.buildPackageUri(app);
                        // A package in the excluded set is skipped entirely, including the profile
                        // step, because continue leaves the loop body.
                        if (((HashSet) this.secondary).contains(uri)) {
                            continue;
                        }
                        // The title gains the volatile postfix when the component is explicitly
                        // enabled, and that changed title is also used for the profile event
                        // below.
                        if (enable == PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
                            title += context.getString(R.string.event_postfix_volatile);
                        mergeEvent(broadcastCollector, title, uri, action, maskedApiVersion);
                    } catch (RuntimeException e) {
                        // ignored
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // ignored
            }
            // The profile event is merged under a user-specific URI only when the app exists for
            // that user; otherwise the lookup's exception skips it.
            final UserHandle user = (UserHandle) this.tertiary;
            if (user != null) {
                try {
                    la.getApplicationInfo(app, 0, user);
                    final Uri uri = PackageUris.buildPackageUriForUser(app, user);
                    mergeEvent(broadcastCollector, title, uri, action, maskedApiVersion);
                } catch (final PackageManager.NameNotFoundException e) {
                    // ignored
                }
            }
        }
    }

    /**
     * Part of the builder that build completes; null is rejected here rather than left for build
     * to report.
     */
    public void setBackendName(String str) {
        if (str == null) {
            throw new NullPointerException("Null backendName");
        }
        this.primary = str;
    }

    /**
     * The container's minimum sizes are zeroed around the size change and restored afterwards,
     * with a negative minimum restored as 0; the root in tertiary then gets styleId as its
     * optimization level and updates its hierarchy.
     */
    public void setLayout(ViewNodeContainer cV, int styleId, int width, int height) {
        int copyWidthBeginDimension = cV.minWidth;
        int copyHeightBeginDimension = cV.minHeight;
        cV.minWidth = 0;
        cV.minHeight = 0;
        cV.setWidth(width);
        cV.setHeight(height);
        if (copyWidthBeginDimension < 0) {
            cV.minWidth = 0;
        } else {
            cV.minWidth = copyWidthBeginDimension;
        }
        if (copyHeightBeginDimension < 0) {
            cV.minHeight = 0;
        } else {
            cV.minHeight = copyHeightBeginDimension;
        }
        ViewNodeContainer cc = (ViewNodeContainer) this.tertiary;
        cc.optimizationLevel = styleId;
        cc.updateHierarchy();
    }

    /**
     * Drops every record of the key in primary from the result registry; its request code mapping
     * is kept while the key is still among the launched keys.
     */
    public void removeKey() {
        ResultRegistry registry = (ResultRegistry) this.tertiary;
        ArrayList launchedKeys = registry.launchedKeys;
        String key = (String) this.primary;
        if (!launchedKeys.contains(key)) {
            Integer num = (Integer) registry.keyToRequestCode.remove(key);
            if (num != null) {
                registry.requestCodeToKey.remove(num);
            }
        }
        registry.keyToCallback.remove(key);
        HashMap parsedResults = registry.parsedResults;
        if (parsedResults.containsKey(key)) {
            Objects.toString(parsedResults.get(key));
            parsedResults.remove(key);
        }
        Bundle pendingResults = registry.pendingResults;
        if (pendingResults.containsKey(key)) {
            Objects.toString(pendingResults.getParcelable(key));
            pendingResults.remove(key);
        }
        StringUtils.release(registry.keyToLifecycle.get(key));
    }

    /**
     * Rebuilds the list of children that have behavior 3 on either axis and marks the dependency
     * graph for a rebuild.
     */
    public void collectChildren(ViewNodeContainer cc) {
        ((ArrayList) this.primary).clear();
        int len = cc.children.size();
        for (int i = 0; i < len; i++) {
            ViewNode c = (ViewNode) cc.children.get(i);
            if (c.dimensionBehaviors[0] == 3 || c.dimensionBehaviors[1] == 3) {
                ((ArrayList) this.primary).add(c);
            }
        }
        cc.dependencyGraph.needsRebuild = true;
        return;
    }

    @Override
    public void appendLog(String line) {
        // Keeps the last lines in the ring buffer, then parses the new line as an event log entry
        // and passes it to the payload's wakeup handler.
        RingBuffer buffer = (RingBuffer) this.secondary;
        int tail = buffer.tail;
        int head = buffer.head;
        int mask = buffer.mask;
        // Keep only the most recent lines: drop the oldest one once 10 are buffered
        if ((tail - head & mask) >= 10) {
            if (1 > (tail - head & mask)) {
                throw new ArrayIndexOutOfBoundsException();
            }
            int clearEnd = ((Object[]) buffer.elements).length;
            // Clears only the slot at head, one element, by capping the clear range at head + 1.
            if (1 < clearEnd - head) {
                clearEnd = head + 1;
            }
            for (; head < clearEnd; head++) {
                ((Object[]) buffer.elements)[head] = null;
            }
            int oldHead = buffer.head;
            int removed = clearEnd - oldHead;
            int remaining = 1 - removed;
            // The head moves one slot with wrap-around, for example head 15 with mask 15 becomes
            // 0.
            buffer.head = buffer.mask & oldHead + removed;
            if (remaining > 0) {
                for (int index = 0; index < remaining; index++) {
                    ((Object[]) buffer.elements)[index] = null;
                }
                buffer.head = remaining;
            }
        }
        Object[] elements = (Object[]) buffer.elements;
        int oldTail = buffer.tail;
        elements[oldTail] = line;
        // The tail advances with the mask, so tail equal to head after adding means the ring is
        // full.
        int newTail = buffer.tail = oldTail + 1 & buffer.mask;
        int newHead = buffer.head;
        // Grow the buffer when it is full
        if (newTail == newHead) {
            int length = elements.length;
            int rightCount = length - newHead;
            int newCapacity = length << 1;
            if (newCapacity < 0) {
                throw new RuntimeException("Max array capacity exceeded");
            }
            Object[] grown = new Object[newCapacity];
            System.arraycopy(elements, newHead, grown, 0, rightCount);
            System.arraycopy((Object[]) buffer.elements, 0, grown, rightCount, buffer.head);
            buffer.elements = grown;
            buffer.head = 0;
            buffer.tail = length;
            buffer.mask = newCapacity - 1;
        }
        Debug.threadCpuTimeNanos();
        final TaskQueue r = (TaskQueue) this.tertiary;
        // Only lines of the form "X/tag: ..." are parsed, and the line must have at least two
        // characters or charAt(1) throws.
        if (line.charAt(1) == '/') {
            // 58 is ':' and 91 and 93 are '[' and ']' in ASCII; the text before the colon, after
            // the two-character prefix, is the tag.
            int colon = line.indexOf(58);
            if (colon > 2) {
                String component = line.substring(2, colon).trim();
                int bracketStart = line.indexOf(91);
                int bracketEnd;
                // A '[' before the colon, or none at all, sends the search past the colon, so
                // brackets in the tag are not taken as the payload.
                if (bracketStart < colon) {
                    String rest = line.substring(colon + 1);
                    bracketStart = line.indexOf(91, colon + 1);
                    bracketEnd = rest.lastIndexOf(93);
                    if (bracketEnd >= 0) {
                        bracketEnd += colon + 1;
                    }
                } else {
                    bracketEnd = line.lastIndexOf(93);
                }
                // For example "I/am_proc_start: [0,123]" gives tag "am_proc_start" and event
                // "0,123"; without brackets the event is the text after ": ".
                String event = bracketStart >= 0 && bracketEnd >= 0 ? line.substring(bracketStart + 1, bracketEnd)
                        : line.substring(colon + 2);
                int tagCode;
                // A tag written as "[1234]" is used as the numeric code 1234, and any other tag is
                // looked up by name through EventLog.
                if (component.charAt(0) == '[' && component.charAt(component.length() - 1) == ']') {
                    try {
                        tagCode = Integer.parseInt(component.substring(1, component.length() - 1));
                    } catch (NumberFormatException e) {
                        tagCode = -1;
                    }
                } else {
                    tagCode = -1;
                }
                int resolvedTag = tagCode == -1 ? EventLog.getTagCode(component) : tagCode;
                // Runtime failures in the handler are logged together with the raw line, so one
                // bad line does not stop log collection.
                try {
                    ((CallbackAdapter) r.payload).handleWakeupEvent(component, resolvedTag, event);
                } catch (RuntimeException e) {
                    EventLogger logger = (EventLogger) LoggerProvider.get();
                    logger.logException("Error parsing event: ".concat(line), e);
                }
            }
        }
        Debug.threadCpuTimeNanos();
    }

    /**
     * Reports code -4 instead of 0 when the items differ from a copy of the server's items, after
     * first copying the pending count into the server state, then forwards to the listener in
     * secondary.
     */
    @Override
    public void onItemsChanged(int n, List list) {
        ServerState serverState = (ServerState) this.tertiary;
        int code = n == 0 && !Equality.contentEquals(list, ItemList.copyOf(serverState.items)) ? -4 : n;
        serverState.pendingCount = ((PendingQueue) this.primary).count;
        ((ItemsListener) this.secondary).onItemsChanged(code, list);
    }

    /**
     * Appends a node after the current tail in tertiary and makes it the new tail, so toString
     * prints values in the order they were added.
     */
    public void addValue(Object value, String name) {
        SharedHelper node = new SharedHelper(19, (byte) 0);
        ((SharedHelper) tertiary).tertiary = node;
        tertiary = node;
        node.secondary = value;
        node.primary = name;
    }

    /**
     * Drains every buffered line in order and, unless the last line starts with one of the two
     * event prefixes, sends them joined by newlines with the exit code as a
     * "wakeup_monitor_logcat_exit" event before stopping the monitor service; the thread's looper
     * is quit in every case.
     */
    @Override
    public void onExit(int result) {
        final TaskQueue r = (TaskQueue) this.tertiary;
        if (r.payload != null) {
            RingBuffer buffer = (RingBuffer) this.secondary;
            // The starting capacity is the buffered count, for example head 14, tail 3 and mask 15
            // give (3 - 14) & 15 = 5.
            ArrayList lines = new ArrayList<>(buffer.tail - buffer.head & buffer.mask);
            while (buffer.head != buffer.tail) {
                lines.add(buffer.pollFirst());
            }
            CallbackAdapter callback = (CallbackAdapter) r.payload;
            String str = "";
            if (!lines.isEmpty()) {
                str = lines.get(lines.size() - 1).toString();
            }

            if (!str.startsWith("I/ifw_intent_matched:") && !str.startsWith("I/am_proc_start:")) {
                String separator = String.valueOf('\n');
                Iterator iterator = lines.iterator();
                StringBuilder builder = new StringBuilder();
                Appendable appendable = builder;
                try {
                    if (iterator.hasNext()) {
                        appendable.append(TextCallback.toText(iterator.next()));
                        while (iterator.hasNext()) {
                            appendable.append(separator);
                            appendable.append(TextCallback.toText(iterator.next()));
                        }
                    }
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
                final String content = builder.toString();
                final EventLogger el = (EventLogger) LoggerProvider.get();
                final EventBuilder b = StringUtils.newBinding(el, el, "wakeup_monitor_logcat_exit");
                b.putInt(result, "exit_code");
                b.putString("content", content);
                b.send();
            }
            ((WakeupMonitor) callback.target).stopSelf();
        }
        ((HandlerThread) this.primary).getLooper().quit();
    }

    /**
     * The one shared listener is added to each animator, and the entry keeps the state set with
     * it.
     */
    public void addAnimator(int[] states, ValueAnimator animator) {
        AnimatorEntry entry = new AnimatorEntry(states, animator);
        animator.addListener((AnimatorStateListener) this.tertiary);
        ((ArrayList) this.primary).add(entry);
        return;
    }

    /**
     * Drains the buffered lines in order into the payload's logLines, then quits the log thread's
     * looper whether or not a payload exists.
     */
    @Override
    public void flush(int reason) {
        final TaskQueue r = (TaskQueue) this.tertiary;
        if (r.payload != null) {
            RingBuffer buffer = (RingBuffer) this.secondary;
            final ArrayList lines = new ArrayList<>(buffer.tail - buffer.head & buffer.mask);
            while (buffer.head != buffer.tail) {
                lines.add(buffer.pollFirst());
            }
            ((CallbackAdapter) r.payload).logLines(lines);
        }
        ((HandlerThread) this.primary).getLooper().quit();
    }

    /**
     * Resolves the delegate once from the parameter types in secondary and caches it in tertiary;
     * invoke uses the same cached delegate.
     */
    @Override
    public boolean isAvailable() {
        if (((StateCheck) this.tertiary) == null) {
            this.tertiary = ((MethodResolver) this.primary).resolve((Class[]) this.secondary);
        }
        return ((StateCheck) this.tertiary).isAvailable();
    }

    /**
     * Adds one tag to the package's stored set, building a new set rather than changing the one
     * returned by getStringSet, which must not be modified, and saves it asynchronously with
     * apply.
     */
    public void addTag(Uri uri, String tag) {
        PopupHolder permVector = (PopupHolder) this.primary;
        String pkg = PackageUris.getPackageNameWithSerial(uri);
        Prefs store = (Prefs) permVector.store;
        Set<String> existing = store.getStringSet(pkg, null);
        Set<String> updated;
        if (existing == null) {
            updated = new HashSet<>(1);
        } else {
            updated = new HashSet<>(existing);
        }
        updated.add(tag);
        store.delegate.edit().putStringSet(pkg, updated).apply();
    }

    /**
     * Same as addTag but adds the whole set at once, sizing a new set to the incoming tags when
     * none is stored yet.
     */
    public void addTags(Uri uri, Set<String> tags) {
        PopupHolder permVector = (PopupHolder) this.primary;
        String pkg = PackageUris.getPackageNameWithSerial(uri);
        Prefs store = (Prefs) permVector.store;
        Set<String> existing = store.getStringSet(pkg, null);
        Set<String> updated;
        if (existing == null) {
            updated = new HashSet<>(tags.size());
        } else {
            updated = new HashSet<>(existing);
        }
        updated.addAll(tags);
        store.delegate.edit().putStringSet(pkg, updated).apply();
    }

    /**
     * The backend name and priority are required and byte data is optional; with both required
     * values missing the message reads "Missing required properties: backendName priority".
     */
    public EventRecord build() {
        String str = "";
        if (this.primary == null) {
            str = str + " backendName";
        }
        if (this.tertiary == null) {
            str = str + " priority";
        }
        if (str.isEmpty()) {
            return new EventRecord((String) this.primary, (byte[]) this.secondary, (Priority) this.tertiary);
        }
        throw new IllegalStateException("Missing required properties:" + str);
    }

    @Override
    public Object invoke(Object receiver, Object[] args) {
        if (((StateCheck) this.tertiary) == null) {
            this.tertiary = ((MethodResolver) this.primary).resolve((Class[]) this.secondary);
        }
        return ((StateCheck) this.tertiary).invoke(receiver, args);
    }

    /**
     * A null fetch result gives a task already completed with null; otherwise the result is a task
     * that completes when both the dispatcher drain and the send finish.
     */
    @Override
    public PendingTask prepare(Object obj) {
        FetchResult fetchResult = (FetchResult) obj;
        PendingTask task;
        if (fetchResult == null) {
            task = Preconditions.forResult(null);
        } else {
            SettingsController controller = (SettingsController) this.tertiary;
            EventDispatcher eventDispatcher = controller.dispatcher;
            PendingTask[] tasks = new PendingTask[2];
            tasks[0] = EventDispatcher.drain(eventDispatcher);
            // The string in secondary is sent only while the controller is enabled, otherwise null
            // is sent, and the send runs on the executor in primary.
            tasks[1] = eventDispatcher.sender.send(controller.enabled ? (String) this.secondary : null, (Executor) this.primary);
            task = Preconditions.whenAll(Arrays.asList(tasks));
        }
        return task;
    }

    /**
     * Treats each metadata key whose value equals the startup marker string as an initializer
     * class name, keeps those implementing ComponentInitializer and initializes all collected
     * classes; null metadata does nothing.
     */
    public void discoverComponents(Bundle metadata) {
        final String value = ((Context) this.tertiary).getString(R.string.androidx_startup);
        if (metadata != null) {
            try {
                final HashSet discovered = new HashSet<>();
                for (final String key : metadata.keySet()) {
                    if (value.equals(metadata.getString(key, null))) {
                        Class<?> clazz = Class.forName(key);
                        if (ComponentInitializer.class.isAssignableFrom(clazz)) {
                            ((HashSet) this.secondary).add(clazz);
                        }
                    }
                }
                // secondary keeps classes from earlier calls as well, but those return their
                // cached component from initComponent.
                for (final Class clazz2 : (HashSet<Class>) this.secondary) {
                    this.initComponent(clazz2, discovered);
                }
            }
            catch (ClassNotFoundException ex) {
                throw new StartupException(ex);
            }
        }
    }

    /**
     * Creates the component for clazz after its dependencies, depth first, and caches it in
     * primary so each class is created once; hashSet holds the classes in progress so a cycle is
     * detected.
     */
    public Object initComponent(final Class clazz, final HashSet hashSet) {
        boolean tracing = TraceCompat.isEnabled();
        try {
            if (tracing) {
                Trace.beginSection(clazz.getSimpleName());
            }
            // For example if A depends on B and B on A, initializing A adds A, B then asks for A,
            // finds it in progress and throws; the caller sees this wrapped in StartupException.
            if (hashSet.contains(clazz)) {
                throw new IllegalStateException(
                        "Cannot initialize " + clazz.getName() + ". Cycle detected.");
            }
            Object result;
            if (!((HashMap) this.primary).containsKey(clazz)) {
                hashSet.add(clazz);
                Object component;
                try {
                    final ComponentInitializer initializer = (ComponentInitializer) clazz.getDeclaredConstructor().newInstance();
                    final List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (final Class dependency : (List<Class>) dependencies) {
                            if (!((HashMap) this.primary).containsKey(dependency)) {
                                this.initComponent(dependency, hashSet);
                            }
                        }
                    }
                    component = initializer.create((Context) this.tertiary);
                    // The class leaves the in-progress set only after its component is created, so
                    // sibling branches can still depend on it.
                    hashSet.remove(clazz);
                    ((HashMap) this.primary).put(clazz, component);
                }
                catch (Throwable t) {
                    throw new StartupException(t);
                }
                result = component;
            }
            else {
                result = ((HashMap) this.primary).get(clazz);
            }
            return result;
        }
        finally {
            Trace.endSection();
        }
    }

    /**
     * Needs an encoder registered for ClientInfo in the primary map and throws EncodingException
     * when none is found.
     */
    public void encode(ClientInfo clientInfo, ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        Map encoders;
        EncoderRegistry registry = new EncoderRegistry(byteArrayOutputStream, encoders = (Map) this.primary, (Map) this.secondary, (Encoder) this.tertiary);
        Enc encoder = (Encoder) encoders.get(ClientInfo.class);
        if (encoder == null) {
            throw new EncodingException("No encoder for " + String.valueOf(ClientInfo.class));
        }
        encoder.encode(clientInfo, registry);
    }

    /**
     * Sends a GET to the base URL plus encoded parameters with 10-second connect and read timeouts
     * and the headers in tertiary, and returns the status code with the body read as UTF-8 in
     * 8192-char chunks.
     */
    public HttpResponse fetch() throws IOException {
        HttpsURLConnection urlConnection = null;
        InputStream inputStream = null;
        Object body = null;
        try {
            URL url = new URL(appendQueryParams((String) this.primary, (Map) this.secondary));
            // The cast needs an https URL; any other scheme throws ClassCastException.
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setRequestMethod("GET");

            for (Map.Entry<String, String> entry : ((HashMap<String, String>) this.tertiary).entrySet()) {
                urlConnection.addRequestProperty(entry.getKey(), entry.getValue());
            }
            urlConnection.connect();
            int returnCode = urlConnection.getResponseCode();
            // HttpURLConnection throws IOException here for error statuses, so those responses
            // never come back as HttpResponse objects.
            inputStream = urlConnection.getInputStream();
            if (inputStream != null) {
                Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                char[] buffer = new char[8192];

                StringBuilder bodySB = new StringBuilder();
                int read;
                while ((read = reader.read(buffer)) != -1) {
                    bodySB.append(buffer, 0, read);
                }
                body = bodySB.toString();
            }
            return new HttpResponse(returnCode, body);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 20:
                // Values are kept as a linked list of nodes, each holding a name and a value
                StringBuilder result = new StringBuilder(32);
                result.append((String) this.primary);
                result.append('{');
                // Printing starts after the head node, which holds no value, for example
                // "Name{a=1, b=[x, y]}"; a node without a name prints just its value.
                SharedHelper field = (SharedHelper) ((SharedHelper) this.secondary).tertiary;
                String separator = "";
                while (field != null) {
                    Object value = field.secondary;
                    result.append(separator);
                    String fieldName = (String) field.primary;
                    if (fieldName != null) {
                        result.append(fieldName);
                        result.append('=');
                    }
                    if (value != null && value.getClass().isArray()) {
                        // Wrapping the array and stripping the outer brackets prints nested and
                        // primitive arrays by content, for example int[]{1, 2} gives "[[1, 2]]"
                        // and then "[1, 2]".
                        String contentDescription = Arrays.deepToString(new Object[]{value});
                        result.append(contentDescription, 1, contentDescription.length() - 1);
                    } else {
                        result.append(value);
                    }
                    field = (SharedHelper) field.tertiary;
                    separator = ", ";
                }

                return result.append('}').toString();
            default:
                return super.toString();
        }
    }

    /**
     * A resource reference is loaded through the context so it resolves against the context; a
     * plain value or a failed load falls back to the TypedArray.
     */
    public ColorStateList resolveColorStateList(final int index) {
        final TypedArray a = (TypedArray)this.secondary;
        if (a.hasValue(index)) {
            final int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                final ColorStateList e = PermissionChecker.getColorStateList((Context)this.primary, resourceId);
                if (e != null) {
                    return e;
                }
            }
        }
        return a.getColorStateList(index);
    }

    /**
     * A resource reference is loaded through DialogFactory with the context, and anything else is
     * read straight from the TypedArray.
     */
    public Drawable resolveDrawable(final int index) {
        final TypedArray a = (TypedArray)this.secondary;
        if (a.hasValue(index)) {
            final int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                return DialogFactory.getDrawable((Context)this.primary, resourceId);
            }
        }
        return a.getDrawable(index);
    }

    /**
     * Only resource references are resolved, through the shared drawable cache locked while in
     * use; an attribute without a resource id yields null.
     */
    public Drawable resolveCachedDrawable(final int index) {
        if (((TypedArray)this.secondary).hasValue(index)) {
            final int resourceId = ((TypedArray)this.secondary).getResourceId(index, 0);
            if (resourceId != 0) {
                DrawableCache cache = DrawableCache.get();
                Context context = (Context) this.primary;
                Drawable drawable;
                synchronized (cache) {
                    drawable = cache.manager.getDrawable(context, resourceId, true);
                }
                return drawable;
            }
        }
        return null;
    }

    /**
     * Returns null for a missing resource id or a restricted context; the TypedValue scratch
     * object is created once and reused on later calls.
     */
    public Typeface resolveFont(final int index, final int style, final FontCallback callback) {
        final int resourceId = ((TypedArray)this.secondary).getResourceId(index, 0);
        if (resourceId == 0) {
            return null;
        }
        if (this.tertiary == null) {
            this.tertiary = new TypedValue();
        }
        TypedValue value = (TypedValue) this.tertiary;
        ThreadLocal tempValue = FontResources.tempValue;
        Context context = (Context) this.primary;
        return !context.isRestricted() ? FontResources.getFont(context, resourceId, value, style, callback, true, false) : null;
    }

}
