/*
 * Enumerates three condition kinds: unmetered network, idle device, charging device.
 */
package unnamed;

public enum ConstraintType {

    NETWORK_UNMETERED,
    DEVICE_IDLE,
    DEVICE_CHARGING;
}
