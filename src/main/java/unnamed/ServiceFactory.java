/*
 * Provider that builds a new upload component on every get call, with the kind fixed by the
 * constructor used. The four-argument constructor yields an UploadInitializer; despite the field
 * names, contextProvider supplies its Executor, executorProvider its UploadScheduler and
 * sourceProvider its SyncGuard. The three-argument constructor stores the uptime clock as
 * sourceProvider and yields an UploadScheduler from the context, storage and scheduling config.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory implements Provider2 {

  // 0 builds an UploadScheduler, otherwise an UploadInitializer
  public final int kind;
  public final Provider2 contextProvider;
  public final Provider2 dependencyProvider;
  public final Provider2 executorProvider;
  public final Provider2 sourceProvider;

  public ServiceFactory(
      Provider2 contextProvider, Provider2 dependencyProvider, ServiceFactory executorProvider,
      Provider2 sourceProvider) {
    kind = 1;
    this.contextProvider = contextProvider;
    this.dependencyProvider = dependencyProvider;
    this.executorProvider = executorProvider;
    this.sourceProvider = sourceProvider;
  }

  public ServiceFactory(
      ContextProvider contextProvider, Provider2 dependencyProvider, SchedulingConfigProvider executorProvider) {
    kind = 0;
    UptimeClock clock = Clocks.uptime;
    this.contextProvider = contextProvider;
    this.dependencyProvider = dependencyProvider;
    this.executorProvider = executorProvider;
    this.sourceProvider = clock;
  }

  @Override
  public final Object get() {
    // The providers are resolved here rather than in the constructor, so each call asks them
    // again.
    switch (kind) {
      case 0:
        {
          Context context = (Context) contextProvider.get();
          EventStorage storage = (EventStorage) dependencyProvider.get();
          SchedulingConfig config = (SchedulingConfig) executorProvider.get();
          TimeSource time = (TimeSource) sourceProvider.get();
          return new UploadScheduler(context, storage, config);
        }
      default:
        {
          Executor executor = (Executor) contextProvider.get();
          EventStorage storage = (EventStorage) dependencyProvider.get();
          UploadScheduler scheduler = (UploadScheduler) executorProvider.get();
          SyncGuard guard = (SyncGuard) sourceProvider.get();
          return new UploadInitializer(executor, storage, scheduler, guard);
        }
    }
  }
}
