package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

// Library internal (list differ state) named only by SharedHelper's unused onItemsChanged.
// Also the font loader callback of TaskRunnable's unused case 9 (onLoaded/onFailed, mapFile).
public class ServerState {
    /**
     * List differ fields. Nothing in this class reads them.
     */
    public List items;
    public int pendingCount;

    public Object loaded;
    public Throwable failure;

    /**
     * Only the last outcome is kept. A later call overwrites the earlier one.
     */
    public void onLoaded(final Object repo) { loaded = repo; }

    public void onFailed(final Throwable t) { failure = t; }

    /** Maps the font file of the uri read-only. */
    public static MappedByteBuffer mapFile(final Context context, final Uri uri) throws IOException {
        // The descriptor and the stream close on return. A mapping stays valid after its channel
        // closes.
        try (final ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r", null);
             final FileInputStream in = new FileInputStream(pfd.getFileDescriptor())) {
            final FileChannel channel = in.getChannel();
            // Maps the whole file from offset 0. Files larger than Integer.MAX_VALUE bytes cannot
            // be mapped in one buffer.
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
        }
    }
}
