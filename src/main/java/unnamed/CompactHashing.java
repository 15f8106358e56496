package unnamed;

/** Resuming continuations (the called member only). */
public final class CompactHashing {

    public static void resumeCancellableWith(final Resumable continuation, final Object value, final Object onCancellation) {
        // onCancellation is ignored; the value goes straight to resumeWith.
        continuation.resumeWith(value);
    }
}
