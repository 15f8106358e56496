package com.rennotix.greenify.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DeviceStatsJobTest {

    @Test public void jobReportsFeaturesSensorsAndPlayServices() {
        final Application app = RuntimeEnvironment.getApplication();
        final PackageManager pm = app.getPackageManager();
        // Of these six, only the vendor pen, picture-in-picture and watch features should be
        // reported.
        for (final String name : new String[] { "com.vendor.pen", "com.sec.feature.x" /* excluded vendor prefix */,
                PackageManager.FEATURE_WIFI /* standard, not of interest */, PackageManager.FEATURE_PICTURE_IN_PICTURE,
                "android.hardware.type.watch", PackageManager.FEATURE_NFC }) {
            final FeatureInfo feature = new FeatureInfo();
            feature.name = name;
            shadowOf(pm).addSystemAvailableFeature(feature);
        }
        final SensorManager sm = app.getSystemService(SensorManager.class);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));   // old type, not listed

        assertFalse(Robolectric.buildService(DeviceStatsJob.class).create().get().onStartJob(null));

        final List<String> events = ShadowLog.getLogsForTag("Analytics").stream().map(log -> log.msg).collect(Collectors.toList());
        final List<String> features = events.stream().filter(e -> e.startsWith("device_stats_feature ")).collect(Collectors.toList());
        // The closing brace after the name anchors the match, so one feature name cannot match as
        // the prefix of another.
        assertEquals(3, features.size());
        for (final String feature : new String[] { "com.vendor.pen", PackageManager.FEATURE_PICTURE_IN_PICTURE, "android.hardware.type.watch" })
            assertTrue(feature, features.stream().anyMatch(e -> e.contains("item_id=" + feature + "}")));
        // Lack events name expected features that are absent: backup was never added, and NFC was
        // added.
        assertTrue(events.stream().anyMatch(e -> e.startsWith("device_stats_feature_lack ") && e.contains(PackageManager.FEATURE_BACKUP)));
        assertFalse(events.stream().anyMatch(e -> e.startsWith("device_stats_feature_lack ") && e.contains(PackageManager.FEATURE_NFC)));
        // Only the step counter is reported; the accelerometer is an old type.
        assertEquals(1, events.stream().filter(e -> e.startsWith("device_stats_sensor ")).count());
        assertTrue(events.stream().anyMatch(e -> e.startsWith("device_stats_sensor ") && e.contains("type=" + Sensor.TYPE_STEP_COUNTER)));
        // No Play services are present here, so the report carries SERVICE_MISSING.
        assertTrue(events.stream().anyMatch(e -> e.startsWith("device_stats_gms ") && e.contains("SERVICE_MISSING")));
    }
}
