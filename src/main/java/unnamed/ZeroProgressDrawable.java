/*
 * ProgressDrawable whose progress always reads 0, whatever the shared state holds.
 */
package unnamed;

public final class ZeroProgressDrawable extends ProgressDrawable {
    public ZeroProgressDrawable(ProgressState state) {
        super(state);
    }

    @Override
    public final float getProgress() {
        return 0.0f;
    }
}
