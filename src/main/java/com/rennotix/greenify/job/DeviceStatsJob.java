/*
 * Collects a snapshot of the device's capabilities in one job run and sends each finding as its
 * own event through the logger obtained at the start. The steps run in a fixed order: system
 * features that are present, standard features that are missing, storage encryption status,
 * selected system properties, sensors, and Google Play services availability. A RuntimeException
 * in any step skips all later steps and is logged. The job always returns false, so it issues no
 * async work.
 */
package com.rennotix.greenify.job;

import android.annotation.TargetApi;
import android.app.admin.DevicePolicyManager;
import android.app.job.JobParameters;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.rennotix.greenify.utils.ReflectionHandles;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import unnamed.EventBuilder;
import unnamed.EventLogger;
import unnamed.JobServiceBase;
import unnamed.LoggerProvider;
import unnamed.StateCheck;

/**
 * Background device information collection task
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class DeviceStatsJob extends JobServiceBase {

	@Override
	public boolean onStartJob(JobParameters jobParams) {
		// A derived logger keeps this run's events apart from other output.
		final EventLogger logger = ((EventLogger) LoggerProvider.get()).throttled();
		try {
			// Entries with a null name are dropped before any startsWith call. Names with an
			// excluded vendor prefix are dropped entirely. Collecting into a set removes duplicate
			// names.
			final Set<String> available_features = Arrays.stream(getPackageManager().getSystemAvailableFeatures())
					.map(DeviceStatsJob::getFeatureName)
					.filter(name -> ! (name == null || excludedFeaturePrefixes.stream().anyMatch(name::startsWith)))
					.collect(Collectors.toSet());
			// Track vendor-defined features and the specially interested standard ones.
			for (final String feature : available_features.stream().filter(name -> ! name.startsWith("android.")
					|| optionalFeatureNames.contains(name) || includedFeaturePrefixes.stream().anyMatch(name::startsWith)).collect(Collectors.toList())) {
				final EventBuilder event = new EventBuilder(logger, "device_stats_feature");
				event.putString("item_id", feature);
				event.send();
			}
			// Absence is checked against the filtered set. Every name in featureNamesToCheck
			// begins with "android.", so the excluded vendor prefixes cannot hide one of them and
			// cause a false lack report.
			for (final String feature : featureNamesToCheck) if (! available_features.contains(feature)) {
				final EventBuilder event = new EventBuilder(logger, "device_stats_feature_lack");
				event.putString("item_id", feature);
				event.send();
			}

			final DevicePolicyManager dpm = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
			// A null manager throws NullPointerException, which the catch below handles, so the
			// property, sensor and Play services steps are skipped.
			Objects.requireNonNull(dpm);
			final EventBuilder encryption_event = new EventBuilder(logger, "device_stats_storage_encryption");
			// The status int constant is sent as its decimal string.
			encryption_event.putString("status", String.valueOf(dpm.getStorageEncryptionStatus()));
			encryption_event.send();

			// Record selected system properties.
			final String[] props = new String[] {
					"ro.fw.system_user_split",
					"ro.hardware",
					"ro.crypto.state",
					"ro.crypto.type",
					"persist.sys.no_req_encrypt",
					"vold.has_adoptable",
					"vold.post_fs_data_done"
			};
			// When the reflection handle is not available, the whole property block is skipped and
			// no property events are sent.
			if (((StateCheck) ReflectionHandles.getSystemProperty.value).isAvailable())
				for (final String prop : props) {
					final String value = (String) ReflectionHandles.getSystemProperty.newCall(prop).on(null);
					// Unset properties come back null or empty and produce no event.
					if (value == null || value.isEmpty()) continue;
					final EventBuilder event = new EventBuilder(logger, "device_stats_system_property");
					event.putString("key", prop);
					event.putString("value", value);
					event.send();
				}

			// Record newer sensor types and a few selected older ones.
			final SensorManager sensor_manager = (SensorManager) getSystemService(SENSOR_SERVICE);
			Objects.requireNonNull(sensor_manager);
			for (final Sensor sensor : sensor_manager.getSensorList(Sensor.TYPE_ALL)) {
				// A sensor is kept if its type is TYPE_SIGNIFICANT_MOTION (17) or higher, or if
				// its type is in keptSensorTypes. For example, the accelerometer (1) is dropped
				// and pressure (6) is kept. A negative binarySearch result means the type was not
				// found.
				if (sensor.getType() >= Sensor.TYPE_SIGNIFICANT_MOTION || Arrays.binarySearch(keptSensorTypes, sensor.getType()) >= 0) {
					final EventBuilder event = new EventBuilder(logger, "device_stats_sensor");
					event.putString("item_category", sensor.getStringType());
					event.putString("type", String.valueOf(sensor.getType()));
					event.putString("item_name", sensor.getName());
					event.putString("vendor", sensor.getVendor());
					// putLong takes the value first and the key second, the reverse of putString.
					event.putLong(sensor.getVersion(), "version");
					// getPower() is in mA, so 0.25 mA becomes 250 uA. The cast truncates any
					// fraction below 1 uA.
					event.putLong((long) (sensor.getPower() * 1000), "power");		// mA => uA
					event.putLong(sensor.getFifoMaxEventCount(), "fifo_max_event_count");
					// String.valueOf turns whatever the reflection handle returns into text.
					event.putString("flags", String.valueOf(ReflectionHandles.sensorFlags.get(sensor)));
					event.send();
				}
			}

			// Check Google Play Services availability.
			final int status = GoogleApiAvailabilityLight.INSTANCE.isGooglePlayServicesAvailable(this);
			final EventBuilder gms_event = new EventBuilder(logger, "device_stats_gms");
			// The status is sent twice: once converted by ConnectionResult.c and once as the raw
			// result code.
			gms_event.putString("content", ConnectionResult.c(status));
			gms_event.putLong(status, "result_code");
			gms_event.send();
		} catch (final RuntimeException e) {
			// Only runtime exceptions are caught here, under the tag "DeviceInfoTask".
			logger.logException("DeviceInfoTask", e);
		}
		return false;	// false: no async work issued
	}

	@Override
	public boolean onStopJob(JobParameters jobParams) {
		return false;	// false: no need to reschedule the job.
	}

	/**
	 * Used as a method reference by the feature stream. The name may be null, which the filter in
	 * onStartJob handles.
	 */
	public static String getFeatureName(final FeatureInfo feature) { return feature.name; }

	// Standard features whose absence is reported
	private static final Set<String> featureNamesToCheck = Set.of(
			PackageManager.FEATURE_DEVICE_ADMIN,
			PackageManager.FEATURE_BACKUP,
			PackageManager.FEATURE_MANAGED_USERS,
			PackageManager.FEATURE_BLUETOOTH_LE, PackageManager.FEATURE_NFC
	);

	// Standard features reported when available
	private static final Set<String> optionalFeatureNames = Set.of(
			PackageManager.FEATURE_AUDIO_LOW_LATENCY,
			PackageManager.FEATURE_CAMERA_LEVEL_FULL,
			PackageManager.FEATURE_FINGERPRINT,
			PackageManager.FEATURE_SENSOR_AMBIENT_TEMPERATURE,
			PackageManager.FEATURE_SENSOR_HEART_RATE_ECG,
			PackageManager.FEATURE_HIFI_SENSORS,
			PackageManager.FEATURE_FREEFORM_WINDOW_MANAGEMENT,
			PackageManager.FEATURE_PICTURE_IN_PICTURE,
			PackageManager.FEATURE_VR_MODE_HIGH_PERFORMANCE,
			PackageManager.FEATURE_VR_MODE
	);

	/**
	 * Standard features starting with these prefixes are reported even though they begin with
	 * "android.".
	 */
	private static final List<String> includedFeaturePrefixes = Arrays.asList(
			"android.hardware.camera.capability.",
			"android.hardware.type."
	);

	/**
	 * Features with these prefixes are removed before both the present-feature reporting and the
	 * absence checks.
	 */
	private static final List<String> excludedFeaturePrefixes = Arrays.asList(
			"com.sec.",
			"com.nxp.mifare"
	);

	// Sorted, for binary search
	private static final int[] keptSensorTypes = new int[]
			{ Sensor.TYPE_PRESSURE, Sensor.TYPE_RELATIVE_HUMIDITY, Sensor.TYPE_AMBIENT_TEMPERATURE };
}
