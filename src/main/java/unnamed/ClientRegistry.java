package unnamed;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/** The play services clients by key, served on one handler. */
public final class ClientRegistry {

    public Handler handler;
    /**
     * A plain HashMap that is not synchronized, so use it from one thread only, such as the
     * handler's.
     */
    public final Map<ClientKey, ClientConnection> connections = new HashMap<>();
}
