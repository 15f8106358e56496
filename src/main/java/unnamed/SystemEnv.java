/*
 * Gathers process lookup, clocks, flag reads and executor dispatchers in one class. Shared
 * instances exist for types 1 to 29, and getInstance lazily adds a single type 0 instance.
 * getSameUidProcesses turns the running processes of the app's uid into entries, and
 * getCurrentProcess searches those entries for this process, building one with createProcessInfo
 * when it is absent. The clock methods pass straight to the system clocks, and suppress logs an
 * exception raised while closing.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.logging.Level;

/**
 * Shared helper whose {@link #type} selects the value returned by {@link #get()} and the
 * dispatcher created by {@link #valueProvider(ComponentLookup)}.
 */
public final class SystemEnv implements Suppressor, WallClock, Clock, InstanceFactory, ValueProvider2 {
  /**
   * Created on the first getInstance call under the class lock, then reused.
   */
  public static SystemEnv instance;
  /**
   * Each constant carries its own type, so VALUE_8.get() reads the type 8 flag and
   * VALUE_3.valueProvider wraps the blocking executor.
   */
  public static final SystemEnv VALUE_1 = new SystemEnv(1);
  public static final SystemEnv VALUE_2 = new SystemEnv(2);
  public static final SystemEnv VALUE_3 = new SystemEnv(3);
  public static final SystemEnv VALUE_4 = new SystemEnv(4);
  public static final SystemEnv VALUE_5 = new SystemEnv(5);
  public static final SystemEnv VALUE_6 = new SystemEnv(6);
  public static final SystemEnv VALUE_7 = new SystemEnv(7);
  public static final SystemEnv VALUE_8 = new SystemEnv(8);
  public static final SystemEnv VALUE_9 = new SystemEnv(9);
  public static final SystemEnv VALUE_10 = new SystemEnv(10);
  public static final SystemEnv VALUE_11 = new SystemEnv(11);
  public static final SystemEnv VALUE_12 = new SystemEnv(12);
  public static final SystemEnv VALUE_13 = new SystemEnv(13);
  public static final SystemEnv VALUE_14 = new SystemEnv(14);
  public static final SystemEnv VALUE_15 = new SystemEnv(15);
  public static final SystemEnv VALUE_16 = new SystemEnv(16);
  public static final SystemEnv VALUE_17 = new SystemEnv(17);
  public static final SystemEnv VALUE_18 = new SystemEnv(18);
  public static final SystemEnv VALUE_19 = new SystemEnv(19);
  public static final SystemEnv VALUE_20 = new SystemEnv(20);
  public static final SystemEnv VALUE_21 = new SystemEnv(21);
  public static final SystemEnv VALUE_22 = new SystemEnv(22);
  public static final SystemEnv VALUE_23 = new SystemEnv(23);
  public static final SystemEnv VALUE_24 = new SystemEnv(24);
  public static final SystemEnv VALUE_25 = new SystemEnv(25);
  public static final SystemEnv VALUE_26 = new SystemEnv(26);
  public static final SystemEnv VALUE_27 = new SystemEnv(27);
  public static final SystemEnv VALUE_28 = new SystemEnv(28);
  public static final SystemEnv VALUE_29 = new SystemEnv(29);

  /**
   * Builds an entry with defaultProcess false and sets flag values 1, 2 and 4 in setFlags as the
   * pid and name, the importance and the default marker are filled in.
   */
  public static ProcessEntryImpl createProcessInfo(SystemEnv env, String processName, int processId, int importance, int mask) {
    int i3;
    Checks.checkNotNullParameter(processName, "processName");
    ProcessDetailsBuilder builder = new ProcessDetailsBuilder();
    builder.processName = processName;
    builder.pid = processId;
    byte flags = (byte) (builder.setFlags | 1);
    // Bit 4 of mask overrides importance with 0. Example: mask 12 is binary 1100, so bit 4 is set
    // and importance becomes 0 whatever value is passed.
    if ((mask & 4) != 0) {
      i3 = 0;
    } else {
      i3 = importance;
    }
    builder.importance = i3;
    builder.defaultProcess = false;
    builder.setFlags = (byte) ((byte) (flags | 2) | 4);
    return builder.build();
  }

  public static ArrayList getSameUidProcesses(Context context) {
    Checks.checkNotNullParameter(context, "context");
    int i = context.getApplicationInfo().uid;
    String str = context.getApplicationInfo().processName;
    Object systemService = context.getSystemService("activity");
    ActivityManager activityManager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
    // A missing ActivityManager and a null process list both become an empty list, so the result
    // is then empty rather than null.
    List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager != null ? activityManager.getRunningAppProcesses() : null;
    Collection arrayList = CollectionUtils.toMutableList(runningProcesses == null ? EmptyItemList.INSTANCE : runningProcesses);
    Collection collection = new ArrayList();
    for (Object obj : arrayList) {
      if (((ActivityManager.RunningAppProcessInfo) (obj)).uid == i) {
        collection.add(obj);
      }
    }
    Iterable iterable = (List) collection;
    // Preallocates room for the filtered processes.
    Collection arrayList2 = new ArrayList(IterableUtils.collectionSizeOrDefault(iterable));
    for (Object obj2 : iterable) {
      ProcessDetailsBuilder builder = new ProcessDetailsBuilder();
      String str2 = ((ActivityManager.RunningAppProcessInfo) obj2).processName;
      // One listed process without a name stops the whole call with NullPointerException.
      if (str2 == null) {
        throw new NullPointerException("Null processName");
      }
      builder.processName = str2;
      builder.pid = ((ActivityManager.RunningAppProcessInfo) obj2).pid;
      byte flags = (byte) (builder.setFlags | 1);
      builder.importance = ((ActivityManager.RunningAppProcessInfo) obj2).importance;
      builder.setFlags = (byte) (flags | 2);
      // Only a process whose name equals the application's processName is marked as the default
      // process.
      builder.defaultProcess = Checks.areEqual(str2, str);
      builder.setFlags |= 4;
      arrayList2.add(builder.build());
    }
    return (ArrayList) arrayList2;
  }

  public static SystemEnv getInstance() {
    SystemEnv env;
    // The lock makes concurrent first calls share one instance.
    synchronized (SystemEnv.class) {
      if (instance == null) {
        instance = new SystemEnv(0);
      }
      env = instance;
    }
    return env;
  }

  @Override
  public void suppress(Closeable closeable, Throwable th, Throwable th2) {
    // The second throwable is logged at WARNING, with the closeable's string form in the message.
    CloseUtils.logger.log(Level.WARNING, "Suppressing exception thrown when closing " + closeable, th2);
  }

  @Override
  public long currentTimeMillis() {
    // Wall-clock time, which jumps when the device time is changed.
    return System.currentTimeMillis();
  }

  @Override
  public final Object valueProvider(ComponentLookup l2) {
    // Type 3 wraps the executor qualified as blocking; every other type, 0 included, wraps the
    // background one.
    switch (type) {
      case 3: {
        Object g2 = l2.get(new QualifiedKey(BlockingQualifier.class, Executor.class));
        Checks.checkNotNullExpressionValue(g2, "c.get(Qualified.qualifie…a, Executor::class.java))");
        Executor executor2 = (Executor) g2;
        return new ExecutorDispatcher(executor2);
      }
      default: {
        Object g = l2.get(new QualifiedKey(BackgroundQualifier.class, Executor.class));
        Checks.checkNotNullExpressionValue(g, "c.get(Qualified.qualifie…a, Executor::class.java))");
        Executor executor = (Executor) g;
        return new ExecutorDispatcher(executor);
      }
    }
  }

  /**
   * Returns the entry of the running process with this process id, or a newly built entry when
   * it is not among the listed processes.
   */
  public ProcessEntry getCurrentProcess(Context context) {
    // The loop leaves found as the first entry whose pid equals this process id, or null once the
    // list runs out; an empty list goes straight to null.
    int myPid = android.os.Process.myPid();
    Iterator iterator = getSameUidProcesses(context).iterator();
    Object found;
    do {
      if (!iterator.hasNext()) {
        found = null;
        break;
      }
      found = iterator.next();
    } while (((ProcessEntryImpl) found).pid != myPid);
    ProcessEntry current = (ProcessEntry) found;
    if (current == null) {
      String processName;
      // Name fallback: API 33 and up asks ProcessCompat, API 28 to 32 uses
      // Application.getProcessName, and older versions or a null from that call give an empty
      // name.
      if (Build.VERSION.SDK_INT >= 33) {
        processName = ProcessCompat.myProcessName();
      } else {
        processName = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        if (processName == null) {
          processName = "";
        }
      }
      // Mask 12 has bit 4 set, so the built entry has importance 0 and is not marked as the
      // default process.
      current = createProcessInfo(this, processName, myPid, 0, 12);
    }
    return current;
  }

  @Override
  public long elapsedRealtime() {
    // Counts from boot, including deep sleep, and is not affected by changes to the wall clock.
    return SystemClock.elapsedRealtime();
  }

  public SystemEnv(int value) {
    this.type = value;
  }

  public final int type;

  @Override
  public Object get() {
    // Each branch fetches a flag holder and reads one flag. The getClass() calls, or the unboxing
    // in types 13 and 23, throw NullPointerException on a null holder or value, so get() never
    // returns null.
    switch (this.type) {
      case 8: {
        List list = FlagRegistry.ALL;
        ((LongFlags) LongFlagsHolder.INSTANCE.get()).getClass();
        Long l = (Long) LongFlags.value8Flag.value();
        l.getClass();
        return l;
      }
      case 9: {
        List list = FlagRegistry.ALL;
        ((LongFlags) LongFlagsHolder.INSTANCE.get()).getClass();
        Long l = (Long) LongFlags.value9Flag.value();
        l.getClass();
        return l;
      }
      case 10: {
        List list = FlagRegistry.ALL;
        ((LongFlags) LongFlagsHolder.INSTANCE.get()).getClass();
        Long l = (Long) LongFlags.value10Flag.value();
        l.getClass();
        return l;
      }
      case 11: {
        List list = FlagRegistry.ALL;
        ((LongFlags) LongFlagsHolder.INSTANCE.get()).getClass();
        Long l = (Long) LongFlags.value11Flag.value();
        l.getClass();
        return l;
      }
      case 12: {
        List list = FlagRegistry.ALL;
        ((LongFlags) LongFlagsHolder.INSTANCE.get()).getClass();
        Long l = (Long) LongFlags.value12Flag.value();
        l.getClass();
        return l;
      }
      case 13: {
        List list = FlagRegistry.ALL;
        ((LongFlags) LongFlagsHolder.INSTANCE.get()).getClass();
        // Narrows the long to int by keeping the low 32 bits: 4294967301 (2^32 + 5) becomes 5.
        return (int) ((Long) LongFlags.value13Flag.value()).longValue();
      }
      case 14: {
        List list = FlagRegistry.ALL;
        ((LongFlags) LongFlagsHolder.INSTANCE.get()).getClass();
        Long l = (Long) LongFlags.value14Flag.value();
        l.getClass();
        return l;
      }
      // Types 15 and 16 read a long and a double from TestFlags; types 18 to 22, types 24 to 28
      // and the default branch return Booleans.
      case 15: {
        List list = FlagRegistry.ALL;
        ((TestFlags) TestFlagsHolder.INSTANCE.get()).getClass();
        Long l = (Long) TestFlags.longFlag.value();
        l.getClass();
        return l;
      }
      case 16: {
        List list = FlagRegistry.ALL;
        ((TestFlags) TestFlagsHolder.INSTANCE.get()).getClass();
        Double d = (Double) TestFlags.doubleFlag.value();
        d.getClass();
        return d;
      }
      case 17: {
        List list = FlagRegistry.ALL;
        ((LongFlags) LongFlagsHolder.INSTANCE.get()).getClass();
        Long l = (Long) LongFlags.value17Flag.value();
        l.getClass();
        return l;
      }
      case 18: {
        List list = FlagRegistry.ALL;
        ((Value18Flag) (Value18FlagSource) Value18FlagHolder.INSTANCE.supplier.get()).getClass();
        Boolean b = (Boolean) Value18Flag.enabled.value();
        b.getClass();
        return b;
      }
      case 19: {
        List list = FlagRegistry.ALL;
        ((Value19Flag) (Value19FlagSource) Value19FlagHolder.INSTANCE.supplier.get()).getClass();
        Boolean b = (Boolean) Value19Flag.enabled.value();
        b.getClass();
        return b;
      }
      case 20: {
        List list = FlagRegistry.ALL;
        ((Value20Flag) (Value20FlagSource) Value20FlagHolder.INSTANCE.supplier.get()).getClass();
        Boolean b = (Boolean) Value20Flag.enabled.value();
        b.getClass();
        return b;
      }
      case 21: {
        List list = FlagRegistry.ALL;
        ((Value21Flag) (Value21FlagSource) Value21FlagHolder.INSTANCE.supplier.get()).getClass();
        Boolean b = (Boolean) Value21Flag.enabled.value();
        b.getClass();
        return b;
      }
      case 22: {
        List list = FlagRegistry.ALL;
        ((Value22Flag) (Value22FlagSource) Value22FlagHolder.INSTANCE.supplier.get()).getClass();
        Boolean b = (Boolean) Value22Flag.enabled.value();
        b.getClass();
        return b;
      }
      case 23: {
        List list = FlagRegistry.ALL;
        ((LongFlags) LongFlagsHolder.INSTANCE.get()).getClass();
        // As in type 13, the long is narrowed to an int.
        return (int) ((Long) LongFlags.value23Flag.value()).longValue();
      }
      case 24: {
        List list = FlagRegistry.ALL;
        ((Value24Flag) (Value24FlagSource) Value24FlagHolder.INSTANCE.supplier.get()).getClass();
        Boolean b = (Boolean) Value24Flag.enabled.value();
        b.getClass();
        return b;
      }
      case 25: {
        List list = FlagRegistry.ALL;
        ((ServiceFlags) ServiceHolder.INSTANCE.get()).getClass();
        Boolean b = (Boolean) ServiceFlags.value25Flag.value();
        b.getClass();
        return b;
      }
      case 26: {
        List list = FlagRegistry.ALL;
        ((ServiceFlags) ServiceHolder.INSTANCE.get()).getClass();
        Boolean b = (Boolean) ServiceFlags.value26Flag.value();
        b.getClass();
        return b;
      }
      case 27: {
        List list = FlagRegistry.ALL;
        ((ServiceFlags) ServiceHolder.INSTANCE.get()).getClass();
        Boolean b = (Boolean) ServiceFlags.value27Flag.value();
        b.getClass();
        return b;
      }
      case 28: {
        List list = FlagRegistry.ALL;
        ((Value28Flag) (Value28FlagSource) Value28FlagHolder.INSTANCE.supplier.get()).getClass();
        Boolean b = (Boolean) Value28Flag.enabled.value();
        b.getClass();
        return b;
      }
      // Every type not listed above, such as 0 to 7 and 29, reads the default service flag.
      default: {
        List list = FlagRegistry.ALL;
        ((ServiceFlags) ServiceHolder.INSTANCE.get()).getClass();
        Boolean b = (Boolean) ServiceFlags.defaultFlag.value();
        b.getClass();
        return b;
      }
    }
  }
}
