/*
 * Wraps a bound receiver as a value provider: produce casts the receiver to BoundTarget, calls
 * perform on it and returns Unit.INSTANCE.
 */
package unnamed;

public final class CallbackTask extends BoundReference implements ValueProvider {
    public final int mode;

    public CallbackTask(int i, Object obj, Class cls, String str, String str2, int i2, int i3) {
        super(i, obj, cls, str, str2, i2);
        // Selects the switch branch in produce; every mode value ends in the same perform call.
        this.mode = i3;
    }

    @Override
    public final Object produce() {
        switch (this.mode) {
            case 0:
                ((BoundTarget) this.receiver).perform();
                return Unit.INSTANCE;
            default:
                ((BoundTarget) this.receiver).perform();
                return Unit.INSTANCE;
        }
    }
}
