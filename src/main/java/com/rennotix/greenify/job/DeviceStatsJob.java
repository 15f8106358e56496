package com.rennotix.greenify.job;

import android.annotation.TargetApi;
import android.app.admin.DevicePolicyManager;
import android.app.job.JobParameters;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import unnamed.Stream;
import unnamed.ListUtils;
import unnamed.SetUtils;
import unnamed.SetFactory;
import unnamed.Analytics;
import unnamed.Tracker;
import unnamed.Event;
import unnamed.BaseJobService;
import unnamed.SystemProps;
import unnamed.PlayServices;

/**
 * Background device information collection task
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class DeviceStatsJob extends BaseJobService {

	@Override
	public boolean onStartJob(JobParameters jobParams) {
		final Tracker tracker = Analytics.getInstance().getTracker();
		try {
			final Stream<String> included_features = Stream.of(includedFeaturePrefixes);
			final Stream<String> excluded_features = Stream.of(excludedFeaturePrefixes);
			final Stream<FeatureInfo> feature_stream = Stream.of(getPackageManager().getSystemAvailableFeatures());
			// Feature entries with a null name are dropped. Excluded vendor prefixes are removed
			// here, before both feature reports.
			final Set<String> available_features = SetUtils.toSet(
					feature_stream.map(DeviceStatsJob::getFeatureName)
							.filter(name -> ! (name == null || excluded_features.anyMatch(name::startsWith)))
							.toList());
			// Track vendor-defined features and the specially interested standard ones.
			tracker.reportEvent(Event.DeviceStats, "Feature", ListUtils.join(Stream.of(available_features).filter(name -> ! name.startsWith("android.")
					|| optionalFeatureNames.contains(name) || included_features.anyMatch(name::startsWith)).toList()));
			// Runs against the already filtered set. A checked feature whose name matched an
			// excluded prefix would be reported as lacking.
			tracker.reportEvent(Event.DeviceStats, "Feature.Lack",
					ListUtils.join(Stream.of(featureNamesToCheck).filter(name -> ! available_features.contains(name)).toList()));

			final int encryption_status = ((DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE)).getStorageEncryptionStatus();
			tracker.reportEvent(Event.DeviceStats, "StorageEncryptionStatus", String.valueOf(encryption_status));

			// Record selected system properties.
			final String[] props = new String[] {
					"ro.hardware",
					"ro.crypto.state",
					"persist.sys.no_req_encrypt",
					"vold.has_adoptable",
					"vold.post_fs_data_done"
			};
			// Skips all property reads when the getter is unavailable. Null and empty values are
			// not reported.
			if (! SystemProps.systemPropertyGetter.isMissing())
				for (final String prop : props) {
					final String value = SystemProps.systemPropertyGetter.invoke(prop).get();
					if (value != null && ! value.isEmpty())
						tracker.reportEvent(Event.DeviceStats, prop, value);
				}

			// Record newer sensor types and a few selected older ones.
			final SensorManager sensor_manager = (SensorManager) getSystemService(SENSOR_SERVICE);
			for (final Sensor sensor : sensor_manager.getSensorList(Sensor.TYPE_ALL)) {
				// Every type from significant motion upward is reported. Below that, only the
				// listed types are kept, and the binary search requires keptSensorTypes to stay
				// sorted in ascending order.
				if (sensor.getType() >= Sensor.TYPE_SIGNIFICANT_MOTION || Arrays.binarySearch(keptSensorTypes, sensor.getType()) >= 0) {
					// getPower() is in mA, so 0.25 mA becomes 250 uA. The int cast truncates any
					// fraction below 1 uA.
					final long power = (int) (sensor.getPower() * 1000);		// mA => uA
					tracker.reportEvent(Event.DeviceStats, "Sensor." + sensor.getType(), sensor.getName() + '|' + sensor.getVendor()
									+ "|v" + sensor.getVersion() + "|batch=" + sensor.getFifoMaxEventCount()
									+ "|flags=" + SystemProps.sensorFlagsGetter.invoke(sensor),
							power);
				}
			}

			// Check Google Play Services availability.
			final PlayServices ps = PlayServices.getInstance();
			final int status = ps.checkAvailability(this);
			// The raw status code goes along as the numeric value next to its readable string.
			tracker.reportEvent(Event.DeviceStats, "GooglePlayServices", ps.getStatusString(status), status);
		} catch (final RuntimeException e) {
			// The first runtime failure ends the remaining reports for this run. The job still
			// completes normally.
			tracker.reportException("DeviceInfoTask", e);
		}
		return false;	// false: no async work issued
	}

	@Override
	public boolean onStopJob(JobParameters jobParams) {
		return false;	// false: no need to reschedule the job.
	}

	public static String getFeatureName(final FeatureInfo feature) { return feature.name; }

	// Standard features whose absence is reported
	private static final Set<String> featureNamesToCheck = SetFactory.of(
			PackageManager.FEATURE_DEVICE_ADMIN,
			PackageManager.FEATURE_BACKUP,
			PackageManager.FEATURE_MANAGED_USERS,
			PackageManager.FEATURE_BLUETOOTH_LE, PackageManager.FEATURE_NFC
	);

	// Standard features reported when available
	private static final Set<String> optionalFeatureNames = SetFactory.of(
			PackageManager.FEATURE_AUDIO_LOW_LATENCY,
			PackageManager.FEATURE_CAMERA_LEVEL_FULL,
			PackageManager.FEATURE_FINGERPRINT,
			PackageManager.FEATURE_SENSOR_AMBIENT_TEMPERATURE,
			PackageManager.FEATURE_SENSOR_HEART_RATE_ECG,
			PackageManager.FEATURE_SENSOR_HIFI_SENSORS,
			PackageManager.FEATURE_FREEFORM_WINDOW_MANAGEMENT,
			PackageManager.FEATURE_PICTURE_IN_PICTURE,
			PackageManager.FEATURE_VR_MODE_HIGH_PERFORMANCE,
			PackageManager.FEATURE_VR_MODE
	);

	/**
	 * Standard "android." features starting with one of these prefixes are reported even when they
	 * are not listed in optionalFeatureNames.
	 */
	private static final List<String> includedFeaturePrefixes = Arrays.asList(
			"android.hardware.camera.capability.",
			"android.hardware.type."
	);

	/**
	 * Matched by prefix with startsWith, so every feature name beginning with one of these is
	 * never reported.
	 */
	private static final List<String> excludedFeaturePrefixes = Arrays.asList(
			"com.sec.",
			"com.nxp.mifare"
	);

	// Sorted, for binary search
	private static final int[] keptSensorTypes = new int[]
			{ Sensor.TYPE_PRESSURE, Sensor.TYPE_RELATIVE_HUMIDITY, Sensor.TYPE_AMBIENT_TEMPERATURE };
}
