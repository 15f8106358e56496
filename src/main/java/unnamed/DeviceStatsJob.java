/*
 * Runs as a scheduled job that gathers device characteristics and sends each one as a named event
 * through a child logger. onStartJob does all the work synchronously by calling reportDeviceStats.
 * That method walks five sources in turn: system features, storage encryption status, selected
 * system properties, sensors and Play Services availability. The static lists at the bottom drive
 * its filtering.
 */
package unnamed;

import android.app.admin.DevicePolicyManager;
import android.app.job.JobParameters;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.rennotix.greenify.utils.HiddenApis;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/** Reports various device stats as events. */
public abstract class DeviceStatsJob extends JobServiceBase {

	@Override public final boolean onStartJob(final JobParameters params) {
		final EventLogger logger = ((EventLogger) LoggerProvider.getWorkerLogger()).child();
		try {
			reportDeviceStats(logger);
		} catch (final RuntimeException e) {
			// Only runtime exceptions are caught. They are logged, and the job still ends normally
			// instead of crashing the worker.
			logger.error("Error reporting", e);
		}
		// Returning false tells the scheduler the work finished on this thread, so no jobFinished
		// call follows.
		return false;
	}

	/**
	 * False means an interrupted run is not rescheduled.
	 */
	@Override public final boolean onStopJob(final JobParameters params) { return false; }

	public final void reportDeviceStats(final EventLogger logger) {
		// System features
		final Set<String> features = Arrays.stream(getPackageManager().getSystemAvailableFeatures())
				.map(f -> f.name).filter(name -> name != null && IGNORED_FEATURE_PREFIXES.stream().noneMatch(name::startsWith)).collect(Collectors.toSet());
		// Collecting into a set removes duplicate feature names, so each feature is sent at most
		// once.
		for (final String feature : features) {
			final EventBuilder event = new EventBuilder(logger, "device_stats_feature");
			event.putString("item_id", feature);
			event.send();
		}
		// Missing features are checked against the filtered set, so a required name starting with
		// an ignored prefix would be reported as lacking.
		for (final String feature : REQUIRED_FEATURES) if (! features.contains(feature)) {
			final EventBuilder event = new EventBuilder(logger, "device_stats_feature_lack");
			event.putString("item_id", feature);
			event.send();
		}

		// Storage encryption
		final DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
		Objects.requireNonNull(dpm);
		final int storage_encryption = dpm.getStorageEncryptionStatus();
		final EventBuilder encryption_event = new EventBuilder(logger, "device_stats_storage_encryption");
		encryption_event.putString("status", String.valueOf(storage_encryption));
		encryption_event.send();

		// System properties
		final String[] keys = SYS_PROP_KEYS;
		// When the hidden SystemProperties accessor could not be resolved, the whole property
		// section is skipped rather than failing.
		if (! ((ReflectedMember) HiddenApis.systemPropertiesGet.member).isAbsent()) for (final String key : keys) {
			final String value = (String) HiddenApis.systemPropertiesGet.invoke(key).on(null);
			// Unset properties come back null or empty and produce no event.
			if (value == null || value.isEmpty()) continue;
			final EventBuilder event = new EventBuilder(logger, "device_stats_system_property");
			event.putString("key", key);
			event.putString("value", value);
			event.send();
		}

		// Sensors: types from 17 on are always reported, older ones only if listed in ALLOWED_SENSOR_TYPES
		final SensorManager mgr = (SensorManager) getSystemService(SENSOR_SERVICE);
		Objects.requireNonNull(mgr);
		for (final Sensor sensor : mgr.getSensorList(Sensor.TYPE_ALL)) {
			// binarySearch needs ALLOWED_SENSOR_TYPES in ascending order. For example, type 1
			// (accelerometer) is skipped, type 6 (pressure) is found and kept, and type 17
			// bypasses the lookup.
			if (sensor.getType() < 17 && Arrays.binarySearch(ALLOWED_SENSOR_TYPES, sensor.getType()) < 0) continue;
			final EventBuilder event = new EventBuilder(logger, "device_stats_sensor");
			event.putString("item_category", sensor.getStringType());
			event.putString("type", String.valueOf(sensor.getType()));
			event.putString("item_name", sensor.getName());
			event.putString("vendor", sensor.getVendor());
			event.putLong(sensor.getVersion(), "version");
			// Power is in milliamps and scaled to a whole number with truncation, so 0.25 mA
			// becomes 250.
			event.putLong((long) (sensor.getPower() * 1000), "power");
			event.putLong(sensor.getFifoMaxEventCount(), "fifo_max_event_count");
			event.putString("flags", String.valueOf(HiddenApis.sensorFlags.get(sensor)));
			event.send();
		}

		// Play Services
		final int gms_status = GoogleApiAvailabilityLight.INSTANCE.isGooglePlayServicesAvailable(this, GmsApiSettings.DEFAULT);
		final EventBuilder gms_event = new EventBuilder(logger, "device_stats_gms");
		final int gms_version = PlayServicesVersion.CODE;
		gms_event.putString("content", ConnectionResult.c(gms_status));
		// The raw status code is sent alongside its text form so events can be grouped by number.
		gms_event.putLong(gms_status, "result_code");
		gms_event.send();
	}

	public static final String[] SYS_PROP_KEYS = new String[] { "ro.fw.system_user_split", "ro.hardware", "ro.crypto.state", "ro.crypto.type",
			"persist.sys.no_req_encrypt", "vold.has_adoptable", "vold.post_fs_data_done" };

	public static final List<String> REQUIRED_FEATURES = Arrays.asList(
			PackageManager.FEATURE_DEVICE_ADMIN,
			PackageManager.FEATURE_BACKUP,
			PackageManager.FEATURE_MANAGED_USERS,
			PackageManager.FEATURE_BLUETOOTH_LE,
			PackageManager.FEATURE_NFC);

	static {
		// Result is not used.
		Arrays.asList("android.hardware.camera.capability.", "android.hardware.type.");
	}

	public static final List<String> IGNORED_FEATURE_PREFIXES = Arrays.asList("com.sec.", "com.nxp.mifare");

	/**
	 * Keep these constants in ascending numeric order (6, 12, 13), or the binary search above can
	 * miss entries.
	 */
	public static final int[] ALLOWED_SENSOR_TYPES = { Sensor.TYPE_PRESSURE, Sensor.TYPE_RELATIVE_HUMIDITY, Sensor.TYPE_AMBIENT_TEMPERATURE };
}
