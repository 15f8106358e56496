package unnamed;

import java.util.List;

// Library internal (list differ state) named only by SharedHelper's unused onItemsChanged.
public final class ServerState {
    public List items;
    public int pendingCount;
}
