/*
 * Offset over one parameter source. Mode 0 returns base plus startOffset, mode 1 base plus
 * endOffset, and any other mode base alone. With base 10 and startOffset 4, mode 0 gives 14.
 */
package unnamed;

public final class OffsetCalculator extends OffsetBase {
    public final int mode;
    public final OffsetParams params;

    public OffsetCalculator(OffsetSource offsetSource, int i) {
        super(offsetSource);
        this.mode = i;
        this.params = offsetSource;
    }

    @Override // unnamed.OffsetBase
    public final float getOffset() {
        switch (this.mode) {
            case 0:
                return this.params.base + this.params.startOffset;
            case 1:
                return this.params.base + this.params.endOffset;
            default:
                return this.params.base;
        }
    }
}
