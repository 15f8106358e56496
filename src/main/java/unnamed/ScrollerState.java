package unnamed;

/** Timing of an auto-scroll: ramps up from its start, down after its end. */
public final class ScrollerState {

    /** @return the ramp at the given time, from 0 to 1 */
    public float interpolate(final long now) {
        // Until endTime is set (<= 0) or reached, the value ramps up. With duration 500, 250 ms
        // after start gives 0.5 × scale.
        if (endTime <= 0 || now < endTime) return Math.min(1f, (now - startTime) / (float) duration) * scale;
        // After endTime it ramps down over the same duration and reaches 0 at endTime + duration.
        return scale * (1f - Math.min(1f, (now - endTime) / (float) duration));
    }

    public long startTime;
    public long endTime;
    public long lastTime;
    public float scale;
    public int duration = 500;
    public float pixelScale = 1f;
}
