// Stand-in for Shizuku's ShizukuProvider (served in the AAR dev.rikka.shizuku:provider; its class doesn't fit: the app's provider
// calls super(1), the served one has only a no-argument constructor): only the members this app calls, over
// android.content.ContentProvider. Shizuku's service sends its binder through call("sendBinder"); "getBinder" returns it.
package unnamed;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import moe.shizuku.api.BinderContainer;
import moe.shizuku.api.Shizuku;

public abstract class BaseShizukuProvider extends ContentProvider {
    public static final String EXTRA_BINDER = "moe.shizuku.privileged.api.intent.extra.BINDER";
    private static IBinder received;

    public BaseShizukuProvider(final int version) {}

    @Override public Bundle call(final String method, final String arg, final Bundle extras) {
        final Bundle reply = new Bundle();
        if ("sendBinder".equals(method) && extras != null) {
            extras.setClassLoader(BinderContainer.class.getClassLoader());
            final BinderContainer container = extras.getParcelable(EXTRA_BINDER);
            if (container != null && container.binder != null) {
                received = container.binder;
                Shizuku.onBinderReceived(container.binder, getContext().getPackageName());
            }
        } else if ("getBinder".equals(method) && received != null && received.pingBinder()) {
            reply.putParcelable(EXTRA_BINDER, new BinderContainer(received));
        }
        return reply;
    }

    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) { return null; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
