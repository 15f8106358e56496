/*
 * Measures time that can be started and stopped several times, adding up the length of each run.
 * start and stop must alternate, which the state checks enforce. elapsed and toString both add the
 * current run while it is running. toString shows the value in the largest unit that holds at
 * least one whole unit.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class Stopwatch {
    public final NanoClock clock;
    public boolean running;
    /**
     * Holds the total of completed runs only; the current run is added on the fly.
     */
    public long elapsedNanos;
    /**
     * Meaningful only while running is true.
     */
    public long startNanos;

    public Stopwatch() {
        this.clock = NanoClock.DEFAULT;
    }

    /**
     * Returns a stopwatch that is already running, with no completed runs.
     */
    public static Stopwatch createStarted() {
        Stopwatch d = new Stopwatch();
        d.start();
        return d;
    }

    public final long elapsed(TimeUnit unit) {
        // TimeUnit.convert truncates, so 1,999,999 ns read in MILLISECONDS gives 1.
        return unit.convert(this.running ? this.clock.nanoTime() - this.startNanos + this.elapsedNanos : this.elapsedNanos, TimeUnit.NANOSECONDS);
    }

    public final void start() {
        // Calling start while already running fails the state check, and the start time is left
        // unchanged.
        MainThreadExecutorBase.checkState("This stopwatch is already running.", !this.running);
        this.running = true;
        this.startNanos = this.clock.nanoTime();
    }

    public final void stop() {
        // The clock is read before the check, so the check's own cost is not counted in the run.
        long now = this.clock.nanoTime();
        MainThreadExecutorBase.checkState("This stopwatch is already stopped.", this.running);
        this.running = false;
        // Runs add up. For example, runs of 3 ns and 5 ns leave elapsedNanos at 8.
        this.elapsedNanos += now - this.startNanos;
    }

    @Override
    public final String toString() {
        long nanos;
        if (this.running) {
            NanoClock clock = this.clock;
            nanos = (clock.nanoTime() - this.startNanos) + this.elapsedNanos;
        } else {
            nanos = this.elapsedNanos;
        }
        TimeUnit timeUnit = TimeUnit.DAYS;
        TimeUnit timeUnit2 = TimeUnit.NANOSECONDS;
        // Pick the largest unit in which the elapsed time is at least one
        if (timeUnit.convert(nanos, timeUnit2) <= 0) {
            timeUnit = TimeUnit.HOURS;
            if (timeUnit.convert(nanos, timeUnit2) <= 0) {
                timeUnit = TimeUnit.MINUTES;
                if (timeUnit.convert(nanos, timeUnit2) <= 0) {
                    timeUnit = TimeUnit.SECONDS;
                    if (timeUnit.convert(nanos, timeUnit2) <= 0) {
                        timeUnit = TimeUnit.MILLISECONDS;
                        if (timeUnit.convert(nanos, timeUnit2) <= 0) {
                            timeUnit = TimeUnit.MICROSECONDS;
                            if (timeUnit.convert(nanos, timeUnit2) <= 0) {
                                // Zero nanoseconds fails every test and ends in NANOSECONDS.
                                timeUnit = timeUnit2;
                            }
                        }
                    }
                }
            }
        }
        Object[] objArr = new Object[1];
        // Dividing by the nanoseconds in one unit gives a fraction. In the 90 s example that is
        // 9e10 / 6e10 = 1.5 minutes.
        double value = (double) nanos / timeUnit2.convert(1L, timeUnit);
        StringBuilder sb = new StringBuilder();
        int i = CompactFormatting.flag;
        objArr[0] = value;
        sb.append(String.format(Locale.ROOT, "", objArr));
        sb.append(" ");
        String abbreviation;
        switch (timeUnit) {
            case NANOSECONDS:
                abbreviation = "";
                break;
            case MICROSECONDS:
                abbreviation = "";
                break;
            case MILLISECONDS:
                abbreviation = "";
                break;
            case SECONDS:
                abbreviation = "";
                break;
            case MINUTES:
                abbreviation = "min";
                break;
            case HOURS:
                abbreviation = "";
                break;
            case DAYS:
                abbreviation = "";
                break;
            // Every TimeUnit constant has its own case, so no current TimeUnit value reaches this
            // branch.
            default:
                throw new AssertionError();
        }
        sb.append(abbreviation);
        return sb.toString();
    }
}
