/*
 * Bundles many small single-method callbacks into one class whose final integer kind, set at
 * construction, picks the behaviour in each method that switches on it. The five shared constants
 * hold kinds 11 to 15, which dispatchTransition maps to transition events. Methods without a
 * switch, such as resetResultCode, apply, applyTo and setStatus, act the same for every kind. The
 * class holds no mutable state.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.util.Base64;
import android.util.EventLog;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.util.ArrayList;

public final class ConfigDispatcher implements FailureListener, java.util.function.Supplier, Transformer, ProviderCallbacks, ReceiverCallback, StatusSetter, ValueConsumer, ObjectPredicate, InstanceProvider, SnackbarDecorator {
    public static final ConfigDispatcher FIRST_ACTION = new ConfigDispatcher(11);
    public static final ConfigDispatcher SECOND_ACTION = new ConfigDispatcher(12);
    public static final ConfigDispatcher THIRD_ACTION = new ConfigDispatcher(13);
    public static final ConfigDispatcher FOURTH_ACTION = new ConfigDispatcher(14);
    public static final ConfigDispatcher FIFTH_ACTION = new ConfigDispatcher(15);

    public final int kind;

    public ConfigDispatcher(int kind) {
        this.kind = kind;
    }

    private final void consume(ComponentProvider provider) {
    }

    @Override
    public final void resetResultCode(BroadcastReceiver broadcastReceiver) {
        broadcastReceiver.setResultCode(0);
    }

    @Override
    public final Object transform(Object obj) {
        switch (this.kind) {
            case 7:
                // Kind 7 reads each transport context that has at least one event. DISTINCT keeps
                // one row per context even when it has many events. Column indexes 1 to 3 below
                // follow the order of the select list.
                Cursor query = ((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                try {
                    ArrayList arrayList = new ArrayList();
                    while (query.moveToNext()) {
                        SharedHelper builder = EventRecord.builder();
                        builder.setBackendName(query.getString(1));
                        // The stored int priority is mapped back through
                        // PriorityMapping.fromValue. Extras are Base64 text decoded with default
                        // flags, and a null column stays null.
                        builder.tertiary = PriorityMapping.fromValue(query.getInt(2));
                        String string = query.getString(3);
                        builder.secondary = string == null ? null : Base64.decode(string, 0);
                        arrayList.add(builder.build());
                    }
                    query.close();
                    return arrayList;
                } catch (Throwable th) {
                    query.close();
                    throw th;
                }
            default:
                // Every other kind treats the argument as a Cursor and reports whether it has any
                // row, so an empty result gives false.
                return Boolean.valueOf(((Cursor) obj).getCount() > 0);
        }
    }

    @Override
    public final boolean apply(Object obj) {
        Preference preference = (Preference) obj;
        boolean z;
        // True only for a non-category preference that is both disabled and unselectable. For
        // example, a disabled, unselectable plain preference gives true, while a disabled category
        // gives false. Groups that are kept go through DialogFactory.prunePreferences first.
        if (!(preference instanceof PreferenceCategory) && !preference.isEnabled() && !preference.isSelectable()) {
            z = true;
        } else {
            if (preference instanceof PreferenceGroup) {
                DialogFactory.prunePreferences((PreferenceGroup) preference);
            }
            z = false;
        }
        return z;
    }

    @Override
    public final void onFailure(Exception exc) {
    }

    @Override
    public final void onResult(ComponentProvider provider) {
        switch (this.kind) {
            case 4:
                return;
            default:
                ValueChecks.requireValue(provider.get());
                throw null;
        }
    }

    @Override
    public final Object createComponents(ComponentLookup lookup) {
        // Kinds 0 and 1 use the sessions registrar, and 17 and 18 use two transport registrar
        // factories. Any other kind falls to the third factory.
        switch (this.kind) {
            case 0:
                return FirebaseSessionsRegistrar.a(lookup);
            case 1:
                return FirebaseSessionsRegistrar.b(lookup);
            case 17:
                return TransportRegistrar.c(lookup);
            case 18:
                return TransportRegistrar.b(lookup);
            default:
                return TransportRegistrar.a(lookup);
        }
    }

    /** Kind 9: the prescription screens' snackbars stay the long time. */
    @Override
    public final void applyTo(AppSnackbar snackbar) {
        // No kind check here: every instance sets the duration to 0.
        snackbar.duration = 0;
    }

    @Override
    public final void setStatus(StatusRecord record) {
        record.status = -2;
    }

    public final void dispatchTransition(TransitionListener listener, Transition transition) {
        // Kinds 11 to 14 map to start, end, cancel and pause. Kind 15 and any other value resume,
        // so FIFTH_ACTION resumes.
        switch (this.kind) {
            case 11:
                listener.onTransitionStart(transition);
                return;
            case 12:
                listener.onTransitionEnd(transition);
                return;
            case 13:
                listener.onTransitionCancel(transition);
                return;
            case 14:
                listener.onTransitionPause();
                return;
            default:
                listener.onTransitionResume();
                return;
        }
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 2:
                // Kind 2 builds a new main-looper Handler on each call. Kind 20 and every other
                // kind return an EventLog tag code looked up by name and boxed as an Integer.
                return new Handler(Looper.getMainLooper());
            case 20:
                return EventLog.getTagCode("ifw_intent_matched");
            default:
                return EventLog.getTagCode("am_proc_start");
        }
    }
}
