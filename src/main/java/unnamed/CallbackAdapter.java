/*
 * A single adapter class whose untyped target field takes a different role depending on the
 * constructor used, and each method casts target to the type it needs. Depending on that role it
 * forwards connection callbacks, releases a latch when a task ends, or resolves view models by a
 * default key. It can also turn event-log lines into wake records for a wakeup monitor, load
 * key/value rows from a content provider, route log messages by level, or open measurement
 * sessions. Calling a method on an adapter built for another role fails at the cast.
 * checkForegroundSession and updateSession both hand off to startSession once the startNewSession
 * preference flag is set.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.SystemClock;
import android.os.UserHandle;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.WindowInsetsAnimation;

import com.google.android.gms.common.ConnectionResult;
import com.rennotix.greenify.CleanerService;
import com.rennotix.greenify.GreenifyApplication;
import com.rennotix.greenify.wakeup.WakeupMonitor;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.function.Supplier;

/**
 * Each interface callback either forwards to target or counts target down, so only the callbacks
 * that match the constructor's target can be used.
 */
public final class CallbackAdapter implements ConnectionListener, ConnectionCallback, CancelCallback, FailureListener,
        SuccessCallback, EventCallback {

    /**
     * Stays null only when built with an int kind other than 8.
     */
    public Object target;

    /**
     * Only kind 8 creates state: a one-count latch that whichever of onCanceled, onFailure or
     * onSuccess runs first releases. Any other kind leaves target null.
     */
    public CallbackAdapter(int kind) {
        switch (kind) {
            case 8:
                // Released by the task callbacks below.
                target = new CountDownLatch(1);
                return;
            default:
                return;
        }
    }

    public CallbackAdapter(ViewModelHolder store, Supplier factory) {
        target = new ModelProvider(store, factory);
    }

    /**
     * this(3) leaves target null, and the animation then becomes the target used by setFraction.
     */
    public CallbackAdapter(WindowInsetsAnimation animation) {
        this(3);
        this.target = animation;
    }

    /**
     * target is assigned before registering, so the registered callback already sees the sink if
     * the registry calls it right away.
     */
    public CallbackAdapter(CallbackHost host, Object sink) {
        this.target = sink;
        RegisteredCallback callback = new RegisteredCallback(this, 1);
        host.registry.register(callback);
    }

    public CallbackAdapter(Object target) {
        this.target = target;
    }

    /**
     * Builds the store key from a Kotlin-style name. Primitive arrays use the FQ_NAMES entry for
     * their component plus "Array". Other arrays use "kotlin.Array", and other classes use their
     * FQ_NAMES entry or else the canonical name.
     */
    public Object getViewModel(Class cls) {
        KotlinClassRef ref = KotlinClassRef.of(cls);
        Class jClass = ref.jClass;
        String name = null;
        if (!jClass.isAnonymousClass() && !jClass.isLocalClass()) {
            HashMap names = KotlinClassRef.FQ_NAMES;
            if (jClass.isArray()) {
                Class componentType = jClass.getComponentType();
                if (componentType.isPrimitive()) {
                    String primitiveName = (String) names.get(componentType.getName());
                    if (primitiveName != null) {
                        name = primitiveName.concat("Array");
                    }
                }
                if (name == null) {
                    name = "kotlin.Array";
                }
            } else {
                name = (String) names.get(jClass.getName());
                if (name == null) {
                    name = jClass.getCanonicalName();
                }
            }
        }
        // Local and anonymous classes never get a name, so they are rejected here.
        if (name == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels".toString());
        }
        // The same class always yields the same key, so repeated calls return the model already
        // held by the store.
        return ((ModelProvider) target).getModel(ref, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name));
    }

    /**
     * Throws NullPointerException on a null manager instead of failing later at a cast.
     */
    public CallbackAdapter(SessionManager value) {
        Objects.requireNonNull(value);
        target = value;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        ((ConnectionListener) target).onConnectionFailed(result);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        ((ConnectionCallback) target).onConnectionSuspended(cause);
    }

    @Override
    public void onConnected() {
        ((ConnectionCallback) target).onConnected();
    }

    /**
     * Only a null or empty origin is accepted, because TextUtils.isEmpty is true for both. The
     * params are then logged as an "_err" event under origin "auto", stamped with the current
     * time.
     */
    @Override
    public void onEvent(String origin, Bundle params) {
        boolean empty = TextUtils.isEmpty(origin);
        EventLogger logger = (EventLogger) target;
        if (!empty) {
            throw new IllegalStateException("Unexpected call on client side");
        }
        long now = System.currentTimeMillis();
        logger.logEventWithFlags("auto", "_err", params, true, true, now);
    }

    @Override
    public void onCanceled() {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public void onFailure(Exception e) {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public void onSuccess(Object result) {
        ((CountDownLatch) target).countDown();
    }

    /**
     * Joins each item's text with newlines, sends it as one "content" parameter, then stops the
     * wakeup monitor. An empty list sends empty content.
     */
    public void logLines (List content) {
        final String joined;
        final String separator = String.valueOf('\n');
        try {
            Appendable appendable = new StringBuilder();
            Iterator<?> parts = content.iterator();
            if (parts.hasNext()) {
                appendable.append(TextCallback.toText(parts.next()));
                while (parts.hasNext()) {
                    appendable.append((CharSequence) separator);
                    appendable.append(TextCallback.toText(parts.next()));
                }
            }
            joined = appendable.toString();
        } catch (IOException e) { throw new AssertionError(e); }

        final EventLogger reporter = (EventLogger) LoggerProvider.get();
        final EventBuilder event = new EventBuilder(reporter, "wakeup_monitor_logcat_error");
        event.put("content", joined);
        event.send();
        ((WakeupMonitor) target).stopSelf();
    }

    /**
     * Dispatches on the event-log tag. The first tag records intent deliveries, the second matches
     * process starts to those deliveries, and one fixed tag reports hook errors. Every path stores
     * eventType and message as the last event, which lets an identical repeated first-tag line be
     * skipped.
     */
    public void handleWakeupEvent(final String tag, final int eventType, final String message) {
        final WakeupMonitor monitor = (WakeupMonitor) target;
        if (eventType == (Integer) WakeupMonitor.eventTagFirst.get()) {

            // Both the tag and the exact text must match, so a repeat after a second-tag event is
            // still processed.
            if (monitor.lastEventTag == (Integer) WakeupMonitor.eventTagFirst.get() && message.equals(monitor.lastEventData))
                return;     // Identical consecutive event, skip processing.

            // Set before any filtering, so even deliveries ignored below count toward the one-day
            // window used when reporting unmatched starts.
            monitor.lastIntentTime = SystemClock.uptimeMillis();

            String[] params = message.split(",");
            // Surplus columns are collapsed so that the trailing columns land at fixed positions.
            if (message.length() < 1023) {
                // Example: 10 columns gives call_params 2, and columns 5..9 move to 4..8, so
                // params[8] holds the last column. With 9 columns nothing moves. The array keeps
                // its length, and stale entries past index 8 are never read.
                final int call_params = params.length - 8;
                if (call_params > 1) System.arraycopy(params, params.length - 5, params, 4, 5);
            } else {        // The message may be truncated.
                // A line this long is treated as cut before the flags column. With 9 columns,
                // columns 5..8 move to 4..7. With 8 columns nothing moves, the array is padded to
                // 9, and in every case flags become "0".
                final int call_params = params.length - 7;
                if (call_params > 1) System.arraycopy(params, params.length - 4, params, 4, 4);
                if (params.length < 9) params = Arrays.copyOf(params, 9);
                params[8] = "0";
            }

            // Column layout after the shift: 0 category, 1 component, 2 pid, 5 action, 6 type, 7
            // data, 8 flags. The pid value is later passed to getPackagesForUid, so it is used as
            // a uid.
            int flags = Integer.parseInt(params[8]);
            final int category = Integer.parseInt(params[0]);
            int pid = Integer.parseInt(params[2]);
            final String component = WakeupMonitor.getField(1, params), action = WakeupMonitor.getField(5, params)
                    , type = WakeupMonitor.getField(6, params), pkg = WakeupMonitor.getField(7, params);
            if (category == 1 && (flags & Intent.FLAG_RECEIVER_REGISTERED_ONLY) != 0) {
                monitor.lastEventTag = eventType;
                monitor.lastEventData = message;
                return; // Broadcasts to registered receivers only are not tracked.
            }

            if (pid == -1) pid = 1000;      // System uid
            // The timestamp is milliseconds times 1000000, in nanoseconds, to match the 10-second
            // nanosecond threshold used when matching starts.
            final WakeupEvent detail = new WakeupEvent(pid, System.currentTimeMillis() * 1000000L/*ts*/);
            final Intent intent = new Intent(action);
            if (component != null) intent.setComponent(ComponentName.unflattenFromString(component));
            // setDataAndType is used when both are present because Intent.setType and
            // Intent.setData each clear the other field.
            if (type != null || pkg != null) {
                if (type != null && pkg != null)
                    intent.setDataAndType(Uri.parse(pkg), type);
                else if (type != null)
                    intent.setType(type);
                else intent.setData(Uri.parse(pkg));
            }
            detail.intent = intent;

            // The uid's package list is cached. A null result is stored as an empty array, so the
            // package manager is asked only once per uid.
            if (component != null) {
                final SparseArray<String[]> uid_cache = monitor.uidPackagesCache;
                String[] packages_in_uid = uid_cache.get(pid);
                if (packages_in_uid == null) {
                    packages_in_uid = monitor.getPackageManager().getPackagesForUid(pid);
                    if (packages_in_uid == null) packages_in_uid = new String[0];
                    uid_cache.put(pid, packages_in_uid);
                }
                // The package is the part before '/', e.g. "com.a" from "com.a/.Svc". A component
                // from its own uid's packages is not recorded.
                final String pkg_name = component.substring(0, component.indexOf('/'));
                for (String pkg_in_uid : packages_in_uid) if (pkg_in_uid.equals(pkg_name)) {
                    monitor.lastEventTag = eventType;
                    monitor.lastEventData = message;
                    return;     // Ignore same-package waking-up
                }
                // Stored by component so that a later start of that component in the same category
                // can find this delivery directly.
                monitor.componentEvents[category].put(component, detail);
            } else if (action != null && !action.isEmpty()) {
                // resolvedActions.add is true only the first time, so each action is resolved once
                // per category. Category 0 queries activities, 1 receivers and 2 services, and
                // each resolved component is linked back to the action.
                monitor.actionEvents[category].put(action, detail);
                if (monitor.resolvedActions[category].add(action))
                switch (category) {
                case 0: for (final ResolveInfo resolved : monitor.getPackageManager().queryIntentActivities(intent, 0))
                    monitor.componentActions[category].put(new ComponentName(resolved.activityInfo.packageName,
                            resolved.activityInfo.name).flattenToShortString(), action);
                    break;
                case 1: for (final ResolveInfo resolved : monitor.getPackageManager().queryBroadcastReceivers(intent, 0))
                    monitor.componentActions[category].put(new ComponentName(resolved.activityInfo.packageName,
                            resolved.activityInfo.name).flattenToShortString(), action);
                    break;
                case 2: for (final ResolveInfo resolved : monitor.getPackageManager().queryIntentServices(intent, 0))
                    monitor.componentActions[category].put(new ComponentName(resolved.serviceInfo.packageName,
                            resolved.serviceInfo.name).flattenToShortString(), action);
                }
            }
        } else if (eventType == (Integer) WakeupMonitor.eventTagSecond.get()) {
            final String[] params = message.split(",");
            // Column 0 is the uid, which is later used for the user handle and the user serial.
            final int uid = Integer.parseInt(params[0]);

            // The layout is detected once, from the first line of this kind, and then cached. A
            // numeric column 3 in a line of at least 7 columns sets an offset of 1 for all later
            // lines.
            if (monitor.columnOffset == -1) {
                int skip = 0;
                // An extra numeric column at index 3 shifts the following columns by one.
                if (params.length >= 7) try {
                    Integer.parseInt(params[3]);
                    skip = 1;
                } catch (final NumberFormatException e) {
                    skip = 0;
                }
                monitor.columnOffset = skip;
            }
            final int skip = monitor.columnOffset;

            String category_unrecognized = null, component = null, package_name, class_name;
            // Column skip+4 is the start type. A missing or empty type, or any type listed here,
            // ends processing without a record.
            if (skip + 4 < params.length && !(category_unrecognized = params[skip + 4]).isEmpty()
                    && !"added application".equals(category_unrecognized)
                    && !"restart".equals(category_unrecognized)
                    && !"link fail".equals(category_unrecognized) && !"bind fail".equals(category_unrecognized)
                    && !"on-hold".equals(category_unrecognized)
                    && !"preferred application".equals(category_unrecognized)
                    && !"embryo".equals(category_unrecognized)) {
                component = skip+5 < params.length ? params[skip+5] : null; // "packageName/Component.Name" or "{packageName/Component.Name}"
                if (component != null && !component.isEmpty()) {
                    if (component.charAt(0) == '{' && component.charAt(component.length() - 1) == '}')
                        component = component.substring(1, component.length() - 1); // Strip from "{...}"
                    // Limit 2 splits only at the first '/'. A value without '/' is reported as a
                    // compat_event_log event and dropped.
                    final String[] component_split = component.split("/", 2);
                    if (component_split.length < 2) {
                        final EventLogger reporter = (EventLogger) LoggerProvider.get();
                        final EventBuilder event = new EventBuilder(reporter, "compat_event_log");
                        event.put("item_name", tag);
                        event.put("arguments", message);
                        event.send();
                        monitor.lastEventTag = eventType;
                        monitor.lastEventData = message;
                        return;
                    }
                    package_name = component_split[0];
                    class_name = component_split[1];
                } else {    // Fall back to the package name in the brief description.
                    package_name = params[skip+3/* brief */];
                    // Keeps the text before ':', e.g. "com.a:remote" becomes "com.a". An empty
                    // result drops the line.
                    final int idx_dot = package_name.indexOf(':');
                    if (idx_dot != -1) package_name = package_name.substring(0, idx_dot);
                    if (package_name.isEmpty()) {
                        monitor.lastEventTag = eventType;
                        monitor.lastEventData = message;
                        return;
                    }
                    component = null;
                    class_name = null;
                }
            } else {
                monitor.lastEventTag = eventType;
                monitor.lastEventData = message;
                return;
            }

            // Only starts still pending for this package and user are recorded. remove both tests
            // for the start and consumes it, so each pending start is recorded at most once.
            if (!monitor.pendingStarts.remove(PackageUris.buildPackageUriForUser(package_name, UserHandle.getUserHandleForUid(uid)))) {
                monitor.lastEventTag = eventType;
                monitor.lastEventData = message;
                return;
            }

            // Any type starting with "broadcast" counts as a receiver start. Types other than
            // activity, broadcast and service get -1 and never index the event arrays.
            final int category;
            if ("activity".equals(category_unrecognized)) {
                category = 0;
            } else if (category_unrecognized.startsWith("broadcast")) {
                category = 1;
            } else if ("service".equals(category_unrecognized)) {
                category = 2;
            } else {
                category = -1;
            }

            // Retrieve the matching event that caused this start
            final long ts_now = System.currentTimeMillis() * 1000000L;
            long user_serial = 0L;    // user_serial_number
            WakeupEvent broadcast;
            // Activity and content provider starts get a sender uid of -1, and backup gets 1000.
            // Any other type is reported as unsupported and recorded without a sender.
            if (category != 1 && category != 2) {
                if (category == 0) {
                    broadcast = new WakeupEvent(-1, ts_now);
                } else if ("backup".equals(category_unrecognized)) {
                    broadcast = new WakeupEvent(1000, ts_now);
                } else if ("content provider".equals(category_unrecognized)) {
                    broadcast = new WakeupEvent(-1, ts_now);
                } else {
                    final EventLogger reporter = (EventLogger) LoggerProvider.get();
                    final EventBuilder event = new EventBuilder(reporter, "wakeup_monitor_unsupported");
                    event.put("item_id", package_name);
                    event.put("item_category", category_unrecognized);
                    event.put("class", class_name);
                    event.send();
                    broadcast = null;
                }
            } else {
                // A direct component match older than 10 s (10000000000 ns), or no match at all,
                // triggers a search through the actions linked to the component. That search keeps
                // the newest action event, and a stale direct match survives only if no action
                // event is newer.
                broadcast = (WakeupEvent) monitor.componentEvents[category].get(component);
                if (component != null && (broadcast == null || ts_now - broadcast.timestamp > 10000000000L/* ns, 10s */)) {
                    // Find the most recent corresponding sender event
                    for (final String sender_action : (Iterable<String>) monitor.componentActions[category].get(component)) {
                        final WakeupEvent die_relax_event = (WakeupEvent) monitor.actionEvents[category].get(sender_action);
                        if (broadcast == null || (die_relax_event != null && die_relax_event.timestamp > broadcast.timestamp))
                            broadcast = die_relax_event;
                    }
                }

                // No match within a day after the last intent event, report it.
                if (broadcast == null && monitor.lastIntentTime > 0
                        && SystemClock.uptimeMillis() - monitor.lastIntentTime < 86400000L
                        && (!monitor.actionEvents[category].isEmpty() || !monitor.componentEvents[category].isEmpty())) {
                    // The report is scoped under a label such as "WNM.service:com.a/.S" and shares
                    // the base logger's limit and report limiter.
                    final LoggerProvider reporter = LoggerProvider.get();
                    final String label = "WNM." + category_unrecognized + ":" + component;
                    final EventLogger base = (EventLogger) reporter;
                    final EventLogger scoped = new EventLogger(base, label, base.limit, base.reportLimiter);
                    final EventBuilder event = new EventBuilder(scoped, "wakeup_monitor_no_match");
                    event.put("item_category", category_unrecognized);
                    event.put("component", component);
                    event.put("arguments", message);
                    event.send();
                }
            }

            // uid 0 keeps a serial of 0. The UserManager is fetched on first need and kept on the
            // monitor.
            if (uid != 0) {
                if (monitor.userManager == null)
                    monitor.userManager = (UserManager) monitor.getSystemService(Context.USER_SERVICE);
                // UserHandle is built from its parcel form, which holds only the user id.
                final Parcel parcel = Parcel.obtain();
                // The parcel is recycled in finally, so it returns to the pool even if the serial
                // lookup throws.
                try {
                    parcel.writeInt(uid);
                    parcel.setDataPosition(0);
                    user_serial = monitor.userManager.getSerialNumberForUser(UserHandle.readFromParcel(parcel));
                } finally {
                    parcel.recycle();
                }
            }
            // Records the package URI for the user serial, the start type and component, and the
            // matched sender's uid and intent, or -1 and null when no sender was found.
            monitor.recorder.recordWake(PackageUris.buildPackageUriWithSerial(user_serial, package_name)
                    , category_unrecognized, component, broadcast != null ? broadcast.uid : -1, broadcast != null ? broadcast.intent : null);

            final Context context = monitor.getApplicationContext();
            // Schedules a ContextTask of kind 4 one second later on the application handler.
            final ContextTask task = new ContextTask(context, 4);
            final Handler handler = GreenifyApplication.handler;
            handler.removeCallbacks(task);
            handler.postDelayed(task, 1000L);
            final int mode = CleanerService.mode;
            // setPackage limits the SCOUT broadcast to this app's own package.
            monitor.sendBroadcast(new Intent("com.rennotix.greenify.SCOUT").setPackage(monitor.getPackageName()));

        } else if (eventType == 47336449) {
            // Keeps the text before '@', trimmed, or else the first 64 characters. For example,
            // "Hook failed @ x" is logged with the exception "XposedError: Hook failed".
            final int tab = message.indexOf('@');
            final String error = tab > 0 ? message.substring(0, tab).trim() : message.substring(0, Math.min(64, message.length()));
            final LoggerProvider reporter = LoggerProvider.get();
            ((EventLogger) reporter).logException(message, new RuntimeException(StringUtils.concatTwo("XposedError: ", error)));
        }

        monitor.lastEventTag = eventType;
        monitor.lastEventData = message;
    }

    public void setFraction(float fraction) {
        ((WindowInsetsAnimation) target).setFraction(fraction);
    }

    /**
     * Column 0 is read as the key and column 1 as the value, and a duplicate key keeps its last
     * row. A null cursor or zero rows give an immutable empty map. Up to 256 rows use CompactMap,
     * and larger results use a HashMap with load factor 1.0, so count entries fit without
     * resizing.
     */
    public Object loadValues() {
        String[] projection = ContentSettingsSource.PROJECTION;
        ContentSettingsSource source = (ContentSettingsSource) target;
        Cursor cursor = source.resolver.query(source.uri, projection, null, null, null);
        if (cursor == null) {
            return Collections.emptyMap();
        }
        Map map;
        try {
            int count = cursor.getCount();
            if (count == 0) {
                return Collections.emptyMap();
            }
            if (count <= 256) {
                map = new CompactMap(count);
            } else {
                map = new HashMap<>(count, 1.0F);
            }
            while (cursor.moveToNext()) {
                map.put(cursor.getString(0), cursor.getString(1));
            }
        } finally {
            // Runs on the zero-row early return too, so the cursor is always closed.
            cursor.close();
        }
        return map;
    }

    /**
     * When the session has expired at the current time, this marks a new session as needed. It
     * starts one immediately only if the process is in the foreground. Otherwise the flag stays
     * set, and the next updateSession starts the session.
     */
    public void checkForegroundSession() {
        SessionManager manager = (SessionManager) target;
        manager.checkWorkerThread();
        MeasurementService service = manager.service;
        MeasurementPrefs prefs = service.prefs;
        MeasurementService.ensurePrefs(prefs);
        if (prefs.isSessionExpired(System.currentTimeMillis())) {
            MeasurementPrefs prefs1 = service.prefs;
            MeasurementService.ensurePrefs(prefs1);
            prefs1.startNewSession.set(true);
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(info);
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                MeasurementLogger logger = service.logger;
                MeasurementService.ensureLogger(logger);
                logger.verbose.log("Detected application was in foreground");
                startSession(false, System.currentTimeMillis());
            }
        }
    }

    /**
     * Level 1 logs to debug, 2 to error, 4 to verbose and 5 to warning, and any other level, 3
     * included, logs to info. For error and warning, service selects the service channel,
     * otherwise plain selects the plain channel, and the client channel is used last.
     */
    public void log(int level, String message, List args, boolean service, boolean plain) {
        int index = level - 1;
        ComponentBase component = (RemoteLogComponent) target;
        LogChannel channel;
        if (index != 0) {
            if (index != 1) {
                if (index != 3) {
                    if (index != 4) {
                        MeasurementLogger logger = component.service.logger;
                        MeasurementService.ensureLogger(logger);
                        channel = logger.info;
                    } else if (service) {
                        MeasurementLogger logger = component.service.logger;
                        MeasurementService.ensureLogger(logger);
                        channel = logger.warningService;
                    } else if (!plain) {
                        MeasurementLogger logger = component.service.logger;
                        MeasurementService.ensureLogger(logger);
                        channel = logger.warningClient;
                    } else {
                        MeasurementLogger logger = component.service.logger;
                        MeasurementService.ensureLogger(logger);
                        channel = logger.warning;
                    }
                } else {
                    MeasurementLogger logger = component.service.logger;
                    MeasurementService.ensureLogger(logger);
                    channel = logger.verbose;
                }
            } else if (service) {
                MeasurementLogger logger = component.service.logger;
                MeasurementService.ensureLogger(logger);
                channel = logger.errorService;
            } else if (!plain) {
                MeasurementLogger logger = component.service.logger;
                MeasurementService.ensureLogger(logger);
                channel = logger.errorClient;
            } else {
                MeasurementLogger logger = component.service.logger;
                MeasurementService.ensureLogger(logger);
                channel = logger.error;
            }
        } else {
            MeasurementLogger logger = component.service.logger;
            MeasurementService.ensureLogger(logger);
            channel = logger.debug;
        }
        // Only one to three args are passed through. With zero or more than three, the message is
        // logged alone and the args are dropped.
        int size = args.size();
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    channel.log(message);
                    return;
                }
                channel.log(message, args.get(0), args.get(1), args.get(2));
                return;
            }
            channel.log(message, args.get(0), args.get(1));
            return;
        }
        channel.log(message, args.get(0));
    }

    /**
     * The expiry test runs before lastActivityTime is overwritten with this timestamp. The session
     * starts whenever the flag is set, whether it was set just now or left set earlier by
     * checkForegroundSession.
     */
    public void updateSession(boolean inBackground, long timestamp) {
        SessionManager manager = (SessionManager) target;
        manager.checkWorkerThread();
        manager.checkInitialized();
        MeasurementService service = manager.service;
        MeasurementPrefs prefs = service.prefs;
        MeasurementService.ensurePrefs(prefs);
        if (prefs.isSessionExpired(timestamp)) {
            MeasurementPrefs prefs1 = service.prefs;
            MeasurementService.ensurePrefs(prefs1);
            prefs1.startNewSession.set(true);
            FlagLoader.ensureLoaded();
            if (service.config.isFeatureEnabled(null, MeasurementFlags.RESET_ON_SESSION_TIMEOUT)) {
                service.activityTracker().reset();
            }
        }
        MeasurementPrefs prefs1 = service.prefs;
        MeasurementService.ensurePrefs(prefs1);
        prefs1.lastActivityTime.set(timestamp);
        MeasurementPrefs prefs2 = service.prefs;
        MeasurementService.ensurePrefs(prefs2);
        if (prefs2.startNewSession.get()) {
            startSession(inBackground, timestamp);
        }
    }

    /**
     * When the service is disabled this returns before clearing startNewSession, so a later call
     * tries again. The session id is the timestamp in whole seconds, e.g. 5999 ms gives 5. It is
     * stored as user property "_sid" and sent with the "_s" event.
     */
    public void startSession(boolean inBackground, long timestamp) {
        SessionManager manager = (SessionManager) target;
        manager.checkWorkerThread();
        MeasurementService service = manager.service;
        if (!service.isEnabled()) {
            return;
        }
        MeasurementPrefs prefs = service.prefs;
        MeasurementService.ensurePrefs(prefs);
        prefs.lastActivityTime.set(timestamp);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        MeasurementLogger logger = service.logger;
        MeasurementService.ensureLogger(logger);
        Long elapsed = elapsedRealtime;
        logger.verbose.log("Session started, time", elapsed);
        long sessionId = timestamp / 1000L;
        Long sessionIdValue = sessionId;
        EventLogger events = service.eventLogger;
        MeasurementService.ensureComponent(events);
        events.setUserProperty(timestamp, sessionIdValue, "auto", "_sid");
        MeasurementPrefs prefs1 = service.prefs;
        MeasurementService.ensurePrefs(prefs1);
        prefs1.startNewSession.set(false);
        Bundle bundle = new Bundle();
        bundle.putLong("_sid", sessionId);
        // "_aib" is added only for a background start while the flag is enabled.
        if (service.config.isFeatureEnabled(null, MeasurementFlags.LOG_APP_IN_BACKGROUND) && inBackground) {
            bundle.putLong("_aib", 1L);
        }
        EventLogger events1 = service.eventLogger;
        MeasurementService.ensureComponent(events1);
        events1.logEvent("auto", "_s", bundle, timestamp);
        SessionFlagsHolder.INSTANCE.supplier.get();
        // A referrer is sent as a separate "_ssr" event carrying "_ffr", and only when it is
        // non-empty.
        if (service.config.isFeatureEnabled(null, MeasurementFlags.LOG_SESSION_REFERRER)) {
            MeasurementPrefs prefs2 = service.prefs;
            MeasurementService.ensurePrefs(prefs2);
            String referrer = prefs2.sessionReferrer.get();
            if (!TextUtils.isEmpty(referrer)) {
                Bundle referrerBundle = new Bundle();
                referrerBundle.putString("_ffr", referrer);
                EventLogger events2 = service.eventLogger;
                MeasurementService.ensureComponent(events2);
                events2.logEvent("auto", "_ssr", referrerBundle, timestamp);
            }
        }
    }
}
