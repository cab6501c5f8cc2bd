/*
 * Test helper that fakes a battery reading the way the platform reports one: three BatteryManager
 * properties set through Robolectric's shadow, plus a sticky ACTION_BATTERY_CHANGED broadcast.
 * Because the broadcast is sticky, it reaches receivers registered both before and after the call,
 * so a test may send a reading before it opens a screen. charging and discharging fix every value
 * except the current.
 */
package com.ralvibex.ampere.meter.pro;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

/** Sets the battery as the system would: BatteryManager's properties and a sticky broadcast. */
final class Battery {
    static void send(int level, int scale, int status, int plugged, int health, int temperature,
                     int voltage, String technology, int current, int counter, int capacity) {
        Context app = RuntimeEnvironment.getApplication();
        BatteryManager manager = (BatteryManager) app.getSystemService(Context.BATTERY_SERVICE);
        // The current is given in microamperes, as the platform reports it, so 1500000 means 1500
        // mA.
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, current);
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, counter);
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, capacity);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PRESENT, true)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_HEALTH, health)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, voltage)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, technology));
        // Runs the receivers queued on the main looper now, so a screen has already updated when
        // send returns and an assert on the next line sees the new reading.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first issue's example: 80 % charging on AC, 1500 mA at 4200 mV. */
    static void charging(int current) {
        // Temperature 312 is in tenths of a degree (31.2 °C), the counter 3000000 µAh is 3000 mAh,
        // and capacity 75 is a percent.
        send(80, 100, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC,
                BatteryManager.BATTERY_HEALTH_GOOD, 312, 4200, "Li-ion", current, 3000000, 75);
    }

    static void discharging(int current) {
        // Plugged 0 means no charger; every other value matches charging, so only the status and
        // the current differ between the two.
        send(80, 100, BatteryManager.BATTERY_STATUS_DISCHARGING, 0,
                BatteryManager.BATTERY_HEALTH_GOOD, 312, 4200, "Li-ion", current, 3000000, 75);
    }
}
