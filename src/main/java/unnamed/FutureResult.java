package unnamed;

import java.util.concurrent.CompletableFuture;

/** The result of one accessibility service connection: completed when the service is connected. */
public final class FutureResult extends CompletableFuture<Void> {}
