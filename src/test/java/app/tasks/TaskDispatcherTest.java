/*
 * Tests for TaskDispatcher, whose constructors each set up one job: parsing a consent string,
 * encoding consent sources, opening a file channel, parsing settings by version, and checking work
 * constraints. Each test builds its own dispatcher, and Robolectric supplies the Android services,
 * broadcasts and log capture that the checks read.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.util.*;

import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import measurement.*;
import settings.SettingsData;
import time.CurrentTimeSource;
import work.*;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    @Test
    public void consentStringGivesStatusOfOneCharacter() {
        // Only the single character "1" gives GRANTED; an empty string, a longer string or another
        // character all give UNINITIALIZED.
        assertEquals(ConsentStatus.GRANTED, TaskDispatcher.fromConsentString("1").value);
        for (String other : new String[]{"", "10", "x"}) {
            assertEquals(ConsentStatus.UNINITIALIZED, TaskDispatcher.fromConsentString(other).value);
        }
    }

    @Test
    public void consentSourcesEncodeInTypeOrder() {
        TaskDispatcher sources = new TaskDispatcher();
        // The encoding is a leading 1 followed by one digit per consent type in a fixed type
        // order, and every digit starts at 0.
        assertEquals("10000", sources.toString());
        sources.putSourceCode(ConsentType.AD_STORAGE, -30);
        sources.putSourceCode(ConsentType.ANALYTICS_STORAGE, -20);
        sources.putSourceCode(ConsentType.AD_USER_DATA, -10);
        sources.putSourceCode(ConsentType.AD_PERSONALIZATION, 30);
        // In this test the codes -30, -20, -10 and 30 for the four types encode as 4, 3, 1 and 2.
        assertEquals("14312", sources.toString());
        sources.putSourceCode(ConsentType.AD_STORAGE, 0);
        sources.putSourceCode(ConsentType.AD_PERSONALIZATION, 7);
        sources.putSource(ConsentType.AD_USER_DATA, ConsentSource.TCF);
        // Changing AD_STORAGE to 0 gives 3, AD_PERSONALIZATION 7 gives 0 and a TCF source gives 4,
        // and a dispatcher built from the copied map encodes the same values.
        assertEquals("13340", new TaskDispatcher((java.util.EnumMap) sources.value).toString());
    }

    @Test
    public void openChannelReadsFileAndRejectsPipe() throws Exception {
        File file = File.createTempFile("channel", null);
        Files.write(file.toPath(), "data".getBytes());
        // Mode 12 wraps a read-only descriptor; openChannel must return a channel positioned at
        // the start of the file.
        TaskDispatcher source = new TaskDispatcher(12, ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        try (FileChannel channel = source.openChannel()) {
            ByteBuffer buffer = ByteBuffer.allocate(8);
            channel.read(buffer);
            assertEquals("data", new String(buffer.array(), 0, buffer.position()));
        }
        // Robolectric's pipes are files; a closed one has no size, as a pipe has none.
        ParcelFileDescriptor notAFile = ParcelFileDescriptor.createPipe()[0];
        notAFile.close();
        assertThrows(IllegalArgumentException.class, () -> new TaskDispatcher(12, notAFile).openChannel());
    }

    @Test
    public void settingsByVersion() throws Exception {
        // A fixed clock at 1000 ms makes the expiry times exact.
        CurrentTimeSource clock = new CurrentTimeSource() {
            public long getCurrentTimeMillis() { return 1000L; }
        };
        SettingsData v3 = new TaskDispatcher(0, clock).parseSettings(new JSONObject(
                "{settings_version:3,cache_duration:60,session:{max_custom_exception_events:2},features:{collect_anrs:true}}"));
        // Version 3 keeps cache_duration, so expiry is 1000 + 60 × 1000 = 61000; collectReports,
        // which is absent here, comes back true.
        assertEquals(Arrays.asList(61000L, 2, true, true), Arrays.asList(v3.expiresAtMillis, v3.maxCustomExceptionEvents, v3.collectAnrs, v3.collectReports));
        SettingsData other = new TaskDispatcher(0, clock).parseSettings(new JSONObject("{settings_version:2,cache_duration:60}"));
        // Any other version ignores cache_duration, uses 3600 s (1000 + 3600000 = 3601000), and
        // logs the version it saw.
        assertEquals(Arrays.asList(3600, 3601000L), Arrays.asList(other.cacheDurationSeconds, other.expiresAtMillis));
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").get(0).msg.contains("settings version 2"));
        // Settings without a version are rejected with a JSONException.
        assertThrows(JSONException.class, () -> new TaskDispatcher(0, clock).parseSettings(new JSONObject("{}")));
    }

    @Test
    public void constraintsBlockOnlyItemsThatAskForThem() {
        Application app = RuntimeEnvironment.getApplication();
        TaskDispatcher checks = new TaskDispatcher(new TrackerBundle(app));
        // A device that is unplugged, at 5% battery and without an active network fails the
        // charging, battery and network constraints.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0)
                .putExtra(BatteryManager.EXTRA_LEVEL, 5).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Work with no constraints runs whatever the device state.
        assertTrue(checks.areAllConstraintsMet(new WorkItem("free", new WorkConstraints())));
        WorkConstraints storage = new WorkConstraints();
        storage.requiresStorageNotLow = true;
        assertTrue(checks.areAllConstraintsMet(new WorkItem("storage", storage)));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_DEVICE_STORAGE_LOW));
        // Storage counts as low only after the sticky storage-low broadcast.
        assertFalse(checks.areAllConstraintsMet(new WorkItem("storage", storage)));
        WorkConstraints all = new WorkConstraints();
        all.requiresCharging = all.requiresBatteryNotLow = true;
        all.requiredNetworkType = 2;
        // Network type 2 is checked as unmetered; the log names all three unmet constraints in
        // this order.
        assertFalse(checks.areAllConstraintsMet(new WorkItem("all", all)));
        assertTrue(ShadowLog.getLogsForTag("WorkConstraints").stream().anyMatch(item -> item.msg.equals(
                "Work all constrained by BatteryChargingConstraint, BatteryNotLowConstraint, NetworkUnmeteredConstraint")));
    }
}
