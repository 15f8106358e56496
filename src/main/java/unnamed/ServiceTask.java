/*
 * Runnable holding one deferred action chosen by kind: dispatching an event through an EventHost,
 * running a hibernation request on a HibernationRestrictedService, or showing a toast. The
 * constructors fill the same four fields with different meanings, so value is read as an event id,
 * a service start id or a toast duration depending on kind.
 */
package unnamed;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.rennotix.greenify.HibernationRestrictedService;
import com.rennotix.greenify.HibernationService;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class ServiceTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final int value;

    /**
     * The caller picks kind; run reads value as the stopSelf start id for kind 1 and as the toast
     * duration for kind 2.
     */
    public ServiceTask(final Service service, final Object entity, final int id, final int type) {
        this.kind = type;
        this.target = service;
        this.argument = entity;
        this.value = id;
    }

    /**
     * Always kind 3, handled by the default branch, which shows message with duration 1,
     * Toast.LENGTH_LONG.
     */
    public ServiceTask(final Context context, final CharSequence message) {
        this.kind = 3;
        this.target = context;
        this.argument = message;
        this.value = 1;
    }

    /**
     * The kind argument is stored as value and used as the event id, while the task kind is fixed
     * at 0.
     */
    public ServiceTask(final EventHost host, final int kind, final Serializable event) {
        this.kind = 0;
        this.target = host;
        this.value = kind;
        this.argument = event;
    }

    @Override
    public final void run() {
        final int id = this.value;
        final Object entity = this.argument;
        final Object obj = this.target;

        switch (kind) {
            case 0:
                ((EventHost) obj).dispatcher.dispatch(id, (Serializable) entity);
                return;
            case 1:
                final HibernationRestrictedService hibernationRestrictedService = (HibernationRestrictedService) obj;

                final Intent intent = (Intent) entity;
                boolean lockdown_mode = intent.getBooleanExtra("lock", false);
                // Hibernation runs in lock mode when the intent asks for it or when the screen is
                // not interactive.
                lockdown_mode = lockdown_mode || !hibernationRestrictedService.hibernationStore.powerManager.isInteractive();

                try {
                    final Stream mapStream1;
                    Collection<? extends String> packages = intent.getStringArrayListExtra("packages_normal");
                    if (packages != null) {
                        // Each package name is mapped through StringMapper(16); the normal and
                        // shallow lists are then joined with normal first, and a missing extra
                        // counts as empty.
                        List packages2 = (List) packages.stream().map(new StringMapper(16)).collect(Collectors.toList());
                        mapStream1 = packages2.stream();
                    } else {
                        mapStream1 = Collections.emptyList().stream();
                    }

                    final Stream mapStream2;
                    Collection<? extends String> packages3 = intent.getStringArrayListExtra("packages_shallow");
                    if (packages3 != null) {
                        List packages4 = (List) packages3.stream().map(new StringMapper(16)).collect(Collectors.toList());
                        mapStream2 = packages4.stream();
                    } else {
                        mapStream2 = Collections.emptyList().stream();
                    }

                    List packageLists = (List) Stream.concat(mapStream1, mapStream2).collect(Collectors.toList());
                    final boolean userInitiated = intent.getBooleanExtra("user_initiated", true);
                    // A false result or any RuntimeException stops the service for this start id;
                    // a true result leaves the service running.
                    if (!hibernationRestrictedService.hibernatePackages(packageLists, userInitiated, lockdown_mode)) {
                        hibernationRestrictedService.stopSelf(id);
                    }
                } catch (RuntimeException e) {
                    hibernationRestrictedService.stopSelf(id);
                }
                return;
            case 2:
                final HibernationService hibernationService = (HibernationService) obj;
                hibernationService.getClass();
                Toast.makeText(hibernationService, (String) entity, id).show();
                return;
            default:
                Toast.makeText((Context) obj, (CharSequence) entity, id).show();
        }
    }
}
