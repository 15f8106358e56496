/*
 * Reports the start or end of an ad unit's exposure to the client's measurement service. The
 * report carries the timestamp that the task inherits from its base class, and the mode chosen at
 * construction decides which of the two calls is made.
 */
package unnamed;

public final class AdExposureTask extends MeasurementTask {
    public final int mode;
    public final MeasurementClient client;
    public final String adUnitId;

    public AdExposureTask(MeasurementClient client, String adUnitId, int mode) {
        super(client, true);
        this.mode = mode;
        this.client = client;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void execute() {
        // Only mode 0 begins an exposure, and every other value, negatives included, ends it.
        switch (mode) {
            case 0: {
                MeasurementService service = client.service;
                CounterBase.checkNotNull(service);
                service.beginAdUnitExposure(this.adUnitId, this.timestamp);
                return;
            }
            default: {
                MeasurementService service = client.service;
                CounterBase.checkNotNull(service);
                service.endAdUnitExposure(this.adUnitId, this.timestamp);
                return;
            }
        }
    }
}
