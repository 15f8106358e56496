/*
 * Holds session settings backed by a process-wide data store. The constructor takes the store's
 * data flow for this context and wraps it through CatchHandler and PopupHolder into flow. It then
 * launches an observing block in the repository's scope.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

public final class SessionConfig implements RemoteConfig {

    public static final DataStoreFactory FACTORY = new DataStoreFactory();
    public static final DataStoreProperty dataStore$delegate = CompactHashing.dataStore(StoreDispatchers.DEFAULT, new ComponentDelegate(Serializers.DEFAULT, 17));
    public final Context context;
    public final CoroutineContextLike repository;
    public final AtomicReference latest;
    public final TypeRef flow;

    public SessionConfig(Context context, CoroutineContextLike repository) {
        this.context = context;
        this.repository = repository;
        // Starts empty; nothing in the constructor sets it.
        this.latest = new AtomicReference();
        DataFlow data = ((StoreAccess) ((ComponentDelegate) DataStoreFactory.getDataStore(FACTORY, context)).target).getData();
        CatchHandler catchHandler = new CatchHandler(3, null);
        PopupHolder popupHolder = new PopupHolder(26, data, catchHandler);
        this.flow = new TypeRef(20, popupHolder, this);
        TimeConfig.launch(Scopes.of(repository), new ObserveBlock(this, null));
    }
}
