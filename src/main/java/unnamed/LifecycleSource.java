package unnamed;

/** Something with a lifecycle that bindings may follow. */
public interface LifecycleSource {
}
