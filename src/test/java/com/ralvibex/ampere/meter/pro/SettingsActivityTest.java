/*
 * Checks SettingsActivity's two controls. One is the switch that starts or stops BatteryService
 * and stores the choice under notiftool. The other is the button that asks the system to exempt
 * the app from battery optimizations.
 */
package com.ralvibex.ampere.meter.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void switchStartsAndStopsServiceAndStoresChoice() {
        SettingsActivity activity = open();
        Switch toolSwitch = activity.findViewById(R.id.toolsw);
        toolSwitch.setChecked(true);
        assertEquals(BatteryService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // The assert's default is false, so only a stored true passes.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("notiftool", false));

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(activity, BatteryService.class);
        // Lists BatteryService as running before the switch is turned off, which is the state the
        // stop below is expected from.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        toolSwitch.setChecked(false);
        assertEquals(BatteryService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        // The default here is true, so false can only come from a stored false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("notiftool", true));
    }

    @Test
    public void batteryButtonRequestsExemptionOrSaysAlreadyGranted() {
        SettingsActivity activity = open();
        activity.findViewById(R.id.buttonPermission).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        // The request names this app with a package: URI, as the platform's ignore-optimizations
        // intent requires.
        assertEquals("package:com.ralvibex.ampere.meter.pro", request.getDataString());

        // Once the power manager reports the app as exempt, the button shows a toast instead of
        // starting the request again.
        shadowOf((PowerManager) activity.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(activity.getPackageName(), true);
        activity.findViewById(R.id.buttonPermission).performClick();
        assertEquals("Already granted", ShadowToast.getTextOfLatestToast());
    }
}
