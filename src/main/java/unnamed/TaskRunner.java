/*
 * Packs many small deferred actions into one Runnable: the constructor stores a type code and two
 * operands, and run switches on the code and casts first and second to the types that case
 * expects. Cases 0 to 12 each have their own action, and any other code sets a typeface on a font
 * callback. If the code and operands do not match, run fails with ClassCastException. Several
 * cases finish a job, close a scope or count down a latch, so callers waiting on them are released
 * even when the work fails.
 */
package unnamed;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.util.Xml;
import android.widget.ListView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.rennotix.greenify.GreenifyApplication;
import com.rennotix.greenify.nevo.NotificationKeeper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.xmlpull.v1.XmlSerializer;

public final class TaskRunner implements Runnable {

    public final int type;
    public final Object first;
    public final Object second;

    public TaskRunner(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                {
                    Runnable task = (Runnable) this.second;
                    ScopeCloser closer = (ScopeCloser) this.first;
                    // The closer runs even if the task throws, so the scope is never left open.
                    try {
                        task.run();
                    } finally {
                        closer.close();
                    }
                    return;
                }
            case 1:
                {
                    LazyProvider provider = (LazyProvider) this.first;
                    ComponentProvider value = (ComponentProvider) this.second;
                    // Rejects a second provide before taking the lock.
                    if (provider.delegate != LazyProvider.UNINITIALIZED) {
                        throw new IllegalStateException("provide() can be called only once.");
                    }
                    DeferredHandler handler;
                    // The handler is swapped out and the delegate set under the lock, but the
                    // handler is invoked only after the lock is released.
                    synchronized (provider) {
                        handler = provider.handler;
                        provider.handler = null;
                        provider.delegate = value;
                    }
                    handler.accept(value);
                    return;
                }
            case 2:
                {
                    LazySet set = (LazySet) this.first;
                    ComponentProvider provider = (ComponentProvider) this.second;
                    synchronized (set) {
                        // While the set is not yet materialized, providers are queued; afterwards
                        // each new provider is resolved at once and added to the cached set.
                        if (set.cachedSet == null) {
                            set.providers.add(provider);
                        } else {
                            set.cachedSet.add(provider.get());
                        }
                    }
                    return;
                }
            case 3:
                {
                    ThreadConfig config = (ThreadConfig) this.first;
                    // Thread priority and, when given, the StrictMode policy apply to the current
                    // thread before the wrapped runnable runs; a null policy leaves the existing
                    // one in place.
                    android.os.Process.setThreadPriority(config.priority);
                    StrictMode.ThreadPolicy threadPolicy = config.threadPolicy;
                    if (threadPolicy != null) {
                        StrictMode.setThreadPolicy(threadPolicy);
                    }
                    ((Runnable) this.second).run();
                    return;
                }
            case 4:
                {
                    Callable callable = (Callable) this.first;
                    EventRouter router = (EventRouter) this.second;
                    try {
                        Object result = callable.call();
                        PendingResult future = (PendingResult) router.target;
                        // A null result is stored as the NULL marker
                        Object value = result == null ? FutureBase.NULL : result;
                        // The compare-and-set only succeeds while the future holds no value, so a
                        // result that arrives after the future already has one is dropped.
                        if (FutureBase.STATE_HELPER.compareAndSetValue(future, null, value)) {
                            FutureBase.complete(future);
                        }
                    } catch (Exception e) {
                        // Any exception from the callable fails the future instead of escaping
                        // run.
                        router.setException(e);
                    }
                    return;
                }
            case 5:
                {
                    FourthSlotService service = (FourthSlotService) this.first;
                    JobParameters parameters = (JobParameters) this.second;
                    try {
                        // Splits the host list on commas, trimming entries and dropping empty
                        // ones.
                        StringSplitter splitter = StringSplitter.on(',').trimResults().omitEmptyStrings();
                        String hosts = RandomStrings.get(6);
                        EventLogger logger = ((EventLogger) LoggerProvider.get()).throttled();
                        Iterator iterator = splitter.strategy.iterator(splitter, hosts);
                        while (iterator.hasNext()) {
                            String host = (String) iterator.next();
                            try {
                                // Checking the stop flag before each lookup ends the loop early;
                                // the finally block still reports the job finished.
                                if (service.stopped) {
                                    return;
                                }
                                for (InetAddress address : InetAddress.getAllByName(host)) {
                                    // Only IPv4 addresses are recorded; an unresolvable host is
                                    // skipped and the loop moves on.
                                    if (address instanceof Inet4Address) {
                                        EventBuilder event = new EventBuilder(logger, "dns_resolve");
                                        event.add("host", host);
                                        event.add("", address.getHostAddress());
                                    }
                                }
                            } catch (UnknownHostException e) {}
                        }
                        return;
                    } finally {
                        // Runs on every exit path, and false means the job is not rescheduled.
                        service.jobFinished(parameters, false);
                    }
                }
            case 6:
                {
                    ActivityHolder holder = (ActivityHolder) this.first;
                    String packageName = (String) this.second;
                    Activity activity = (Activity) holder.activity;
                    try {
                        // Asks the given package to handle the limited-background request with
                        // request code 3; if no activity matches, nothing happens.
                        activity.startActivityForResult(new Intent("com.rennotix.greenify.intent.action.REQUEST_LIMITED_BACKGROUND")
                                .setPackage(packageName), 3);
                    } catch (ActivityNotFoundException e) {}
                    return;
                }
            case 7:
                {
                    AppSelectionCallback callback = (AppSelectionCallback) this.first;
                    ((ListView) this.second).setChoiceMode(1);
                    AppListFragment fragment = callback.owner;
                    // The menu is only refreshed while the fragment is attached to an activity.
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().invalidateOptionsMenu();
                    }
                    return;
                }
            case 8:
                {
                    // Finishes the job without asking for a reschedule.
                    int i = JobInfoSchedulerService.i;
                    ((JobInfoSchedulerService) this.first).jobFinished((JobParameters) this.second, false);
                    return;
                }
            // Removes the given key from the keeper's kept keys.
            case 9:
                {
                    ((NotificationKeeper) ((ScreenOffReceiver) this.first).owner).keptKeys.remove((String) this.second);
                    return;
                }
            case 10:
                {
                    PrescriptionViewModel model = (PrescriptionViewModel) this.first;
                    RulesCallback callback = (RulesCallback) this.second;
                    try {
                        // Serializes every rule to a file under the app's files directory before
                        // installing them.
                        BlockerRules manager = new BlockerRules(model.activity, new GreenifiedPackagesSupplier(model.activity, 5));
                        Context context;
                        File file = new File((context = manager.context).getFilesDir(), "");
                        FileOutputStream stream = new FileOutputStream(file, WriteModes.NONE.contains(FileWriteMode.APPEND));
                        // Try-with-resources closes and flushes the buffered stream before the
                        // install step starts.
                        try (OutputStream output = new BufferedOutputStream(stream)) {
                            XmlSerializer serializer = Xml.newSerializer();
                            serializer.setFeature("", true);
                            serializer.setOutput(output, "utf-8");
                            // All rules are wrapped in a single rules root element.
                            serializer.startTag(null, "rules");
                            manager.store.writeAllRules(serializer);
                            serializer.endTag(null, "rules");
                            serializer.endDocument();
                        }
                        GreenifyApplication application = GreenifyApplication.instance;
                        // On the main thread, installation is handed to a foreground service; on
                        // any other thread it runs directly and reports to the callback.
                        if (Thread.currentThread() == GreenifyApplication.mainThread) {
                            context.startForegroundService(new Intent(context, NodeUtils.toJavaClass(RulesInstallService.class)));
                        } else {
                            manager.installRules(callback);
                        }
                    } catch (Exception e) {
                        // Any failure while writing or installing reports result 1 to the
                        // callback.
                        callback.onResult(1);
                    }
                    return;
                }
            case 11:
                {
                    // An async handler on the main looper posts messages that synchronous barriers
                    // do not hold back.
                    Handler handler = Handler.createAsync(Looper.getMainLooper());
                    // The delay is a random 0 to 999 ms plus 5000, so it falls between 5000 and
                    // 5999 ms; max(1000, 1) is always 1000.
                    int nextInt = new Random().nextInt(Math.max(1000, 1));
                    handler.postDelayed(new ContextRunnable((Context) this.second, 2), nextInt + 5000);
                    return;
                }
            case 12:
                {
                    ForcedSendTask task = (ForcedSendTask) this.first;
                    // Failures during the send are swallowed, so the latch below is always counted
                    // down and a waiting caller is released.
                    try {
                        TransportHandle transport = task.transport;
                        SendPriority priority = SendPriority.HIGHEST;
                        // Only a TransportHandle is uploaded, with its context switched to the
                        // highest priority; any other transport is not sent.
                        if (transport instanceof TransportHandle) {
                            SendContext context = transport.context.withPriority(priority);
                            UploadRuntime.getInstance().uploader.upload(context, 1);
                        } else if (Log.isLoggable("TRuntime.".concat("ForcedSender"), 5)) {
                            new StringBuilder("Expected instance of `TransportImpl`, got `").append(transport);
                        }
                    } catch (Exception e) {}
                    ((CountDownLatch) this.second).countDown();
                    return;
                }
            // Any other type code delivers the typeface to the font callback.
            default:
                ((FontCallback) this.first).setTypeface((Typeface) this.second);
                return;
        }
    }
}
