package unnamed;

/** A hidden member that is absent: every call gives the fallback result. */
public class FallbackHandle implements StateCheck {
    public final Object result;

    public FallbackHandle(final Object result) {
        this.result = result;
    }

    @Override public boolean isAvailable() {
        // False tells callers that invoke gives the fallback rather than a real call.
        return false;
    }

    @Override public Object invoke(final Object receiver, final Object[] args) {
        // receiver and args are ignored. The result is returned as given, even when it is null.
        return result;
    }
}
