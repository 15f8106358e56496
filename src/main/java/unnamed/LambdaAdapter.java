/*
 * One-argument Transformer whose kind picks the behavior: kind 0 notifies a CompletionListener,
 * kind 1 records a failure and releases a file path on a CoroutineOwner, and any other kind slices
 * a CharSequence by an inclusive index range.
 */
package unnamed;

public final class LambdaAdapter extends ArityFunction implements Transformer {
    public final int kind;
    public final Object receiver;

    public LambdaAdapter(Object obj, int i) {
        super(1);
        this.kind = i;
        this.receiver = obj;
    }

    @Override
    public final Object transform(Object obj) {
        switch (this.kind) {
            case 0:
                Throwable th = (Throwable) obj;
                ((CompletionListener) this.receiver).onComplete();
                return Unit.INSTANCE;
            case 1:
                Throwable th2 = (Throwable) obj;
                // A null throwable means normal completion, so the state is only updated on
                // failure; the path is released in both cases.
                if (th2 != null) {
                    ((CoroutineOwner) this.receiver).state.update(new FailureState(th2));
                }
                Object obj2 = CoroutineOwner.pathLock;
                CoroutineOwner coroutineOwner = (CoroutineOwner) this.receiver;
                // activePaths is static and guarded by pathLock, so this owner's absolute path is
                // removed under that lock.
                synchronized (obj2) {
                    CoroutineOwner.activePaths.remove(coroutineOwner.getFile().getAbsolutePath());
                }
                return Unit.INSTANCE;
            default:
                IntSpan range = (IndexRange) obj;
                CharSequence charSequence = (CharSequence) this.receiver;
                // The range is inclusive, hence last + 1 as the exclusive end for subSequence:
                // first 2 and last 4 yield the characters at indices 2, 3 and 4.
                return charSequence.subSequence(range.first, range.last + 1).toString();
        }
    }
}
