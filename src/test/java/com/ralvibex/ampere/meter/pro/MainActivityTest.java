/*
 * Exercises MainActivity's battery screen with readings from Battery. It covers the texts and
 * colours for charging and discharging, the unit scaling of the current, the running min/max
 * range, the ten-reading count that unlocks results, the menu actions and the first-start
 * notification permission. A reading sent before the activity opens arrives through the sticky
 * broadcast when the activity registers. Later readings reach it at once, because Battery idles
 * the main looper. Robolectric gives each test a fresh application, so no reading or stored
 * preference carries over between tests.
 */
package com.ralvibex.ampere.meter.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import eo.view.batterymeter.BatteryMeterView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void showsChargingThenDischargingReading() {
        Context app = RuntimeEnvironment.getApplication();
        // 5400000 ms of charge time left is 90 minutes, which the screen is expected to show as
        // Full in 1 h 30 min.
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setChargeTimeRemaining(5400000);
        Battery.charging(1500000);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals("80%", text(activity, R.id.bat_st));
        assertEquals(" - Charging", text(activity, R.id.bat_st2));
        assertEquals("1500 mA", text(activity, R.id.amp));
        assertEquals(app.getColor(R.color.colorAccent), ((TextView) activity.findViewById(R.id.amp)).getCurrentTextColor());
        assertEquals("TESTING", text(activity, R.id.test));
        assertEquals("Full in 1 h 30 min", text(activity, R.id.pls));
        assertEquals(View.VISIBLE, visibility(activity, R.id.animation_view));
        assertEquals(View.VISIBLE, visibility(activity, R.id.animation_view2));
        assertEquals("Li-ion", text(activity, R.id.tech));
        assertEquals("AC", text(activity, R.id.plug));
        assertEquals("Good", text(activity, R.id.health));
        assertEquals("31 °C", text(activity, R.id.temp));
        assertEquals("4200 mV", text(activity, R.id.volt));
        // The full capacity is derived from the counter and the percent, 3000 mAh / 0.75 = 4000
        // mAh, while ccap shows the counter itself.
        assertEquals("4000 mAh", text(activity, R.id.cap));
        assertEquals("3000 mAh", text(activity, R.id.ccap));
        assertEquals(activity.getDeviceName(), text(activity, R.id.dev));
        BatteryMeterView meter = activity.findViewById(R.id.battery);
        assertEquals(80, meter.getChargeLevel());
        assertTrue(meter.isCharging());

        Battery.charging(1400000);
        // The sticky reading at open plus this one make two counted readings.
        assertEquals(2, activity.progressBar.getProgress());
        Battery.discharging(-450000);
        // The discharging reading flips every charging cue: the status text, the red current
        // colour, the pls hint, the hidden animations and the meter's charging flag.
        assertEquals("Waiting for a charger", text(activity, R.id.test));
        assertEquals("-450 mA", text(activity, R.id.amp));
        assertEquals(app.getColor(R.color.colorRed), ((TextView) activity.findViewById(R.id.amp)).getCurrentTextColor());
        assertEquals(app.getString(R.string.pls), text(activity, R.id.pls));
        assertEquals(View.GONE, visibility(activity, R.id.animation_view));
        assertEquals(View.GONE, visibility(activity, R.id.animation_view2));
        assertFalse(meter.isCharging());
        // The change of status started the range and the count again.
        assertEquals("Min: 0 mA - Max: 0 mA", text(activity, R.id.amp2));
        // The count is 1, not 0, because the discharging reading that restarted the count is
        // itself counted.
        assertEquals(1, activity.progressBar.getProgress());
        // Once destroyed, the screen no longer follows the battery.
        controller.destroy();
        Battery.charging(1000000);
        // Had the receiver stayed registered, the 1000000 µA reading would have shown as 1000 mA.
        assertEquals("-450 mA", text(activity, R.id.amp));
    }

    @Test
    public void scalesMicroampsOnBothSignsAndKeepsMilliamps() {
        MainActivity activity = open();
        // Readings above 10000 in size are expected in microamperes and cut to whole milliamperes
        // (10001 → 10, -10001 → -10), while 9000 and -9000 are taken as milliamperes already. The
        // four readings pin the threshold on both signs.
        Battery.charging(-10001);
        assertEquals("-10 mA", text(activity, R.id.amp));
        Battery.charging(10001);
        assertEquals("10 mA", text(activity, R.id.amp));
        Battery.charging(9000);
        assertEquals("9000 mA", text(activity, R.id.amp));
        Battery.charging(-9000);
        assertEquals("-9000 mA", text(activity, R.id.amp));
    }

    @Test
    public void seedsMinFromFirstReadingBelowMax() {
        MainActivity activity = open();
        Battery.charging(1000000); // the first reading of a status is cleared with the reset
        Battery.charging(1200000);
        // After one counted reading, 1200, max holds that value but min is still 0; the next,
        // lower reading of 900 is what fills min.
        assertEquals("Min: 0 mA - Max: 1200 mA", text(activity, R.id.amp2));
        Battery.charging(900000);
        assertEquals("Min: 900 mA - Max: 1200 mA", text(activity, R.id.amp2));
        Battery.charging(1300000);
        Battery.charging(950000);
        // 1300 raised max, and 950 stays above the min of 900, so only max moved.
        assertEquals("Min: 900 mA - Max: 1300 mA", text(activity, R.id.amp2));
    }

    @Test
    public void tenReadingsShowReadyViewWhoseButtonOpensResults() {
        MainActivity activity = open();
        // Ten readings, from 1900 mA down to 1000 mA in steps of 100. The ready view must be
        // hidden before each one, so it appears on the tenth and no earlier.
        for (int ma = 1900; ma >= 1000; ma -= 100) {
            assertEquals(View.GONE, visibility(activity, R.id.readyview));
            Battery.charging(ma * 1000);
        }
        assertEquals(View.VISIBLE, visibility(activity, R.id.readyview));
        assertEquals(View.GONE, visibility(activity, R.id.progressBar));
        activity.findViewById(R.id.button).performClick();
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), results.getComponent().getClassName());
        // 1450 is the mean of all ten readings (14500 / 10), but max is 1800, not 1900: as in
        // seedsMinFromFirstReadingBelowMax, the first reading is left out of the range.
        assertEquals(1450, results.getIntExtra("average", 0));
        assertEquals(1000, results.getIntExtra("min", 0));
        assertEquals(1800, results.getIntExtra("max", 0));
        // The AC charger from Battery.charging arrives as the type text AC.
        assertEquals("AC", results.getStringExtra("type"));

        // ResultActivity is built from the very intent MainActivity started, so it shows exactly
        // the extras that intent carries.
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, results).setup().get();
        assertEquals("1450 mA", ((TextView) result.findViewById(R.id.avgtext)).getText().toString());
        assertEquals("Min: 1000 mA \nMax: 1800 mA", ((TextView) result.findViewById(R.id.minmaxtext)).getText().toString());
    }

    @Test
    public void refreshClearsReadingsAndRateOpensStoreOrWebLink() {
        Battery.charging(1500000);
        MainActivity activity = open();
        Battery.charging(1700000);
        // Refresh empties the current text and zeroes the range and the count, even though
        // readings came before it.
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        assertEquals("Min: 0 mA - Max: 0 mA", text(activity, R.id.amp2));
        assertEquals("", text(activity, R.id.amp));
        assertEquals(0, activity.progressBar.getProgress());

        shadowOf(activity).clickMenuItem(R.id.action_star);
        // The store link is tried first; nothing is registered for it here, but Robolectric
        // records unresolved intents as started unless checkActivities is on.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ralvibex.ampere.meter.pro", store.getDataString());

        // Where no store app answers, the web page opens instead.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ralvibex.ampere.meter.pro"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, startActivity throws ActivityNotFoundException for an intent
        // nothing resolves, so the market link now fails and the web page becomes the next started
        // activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_star);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void adButtonOpensSettingsWithoutInterstitial() {
        MainActivity activity = open();
        activity.findViewById(R.id.adPageButton).performClick();
        // The ad button starts SettingsActivity directly.
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstStartAsksForNotificationsAndGrantStartsServiceOnce() {
        MainActivity activity = open();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 112 is the request code that onRequestPermissionsResult must be called back with.
        assertEquals(112, request.requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // The grant is passed in by hand, since Robolectric shows no permission dialog to answer.
        activity.onRequestPermissionsResult(112, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(BatteryService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // The answer is kept, so the next start does not ask again.
        assertNull(shadowOf(open()).getLastRequestedPermission());
    }
}
