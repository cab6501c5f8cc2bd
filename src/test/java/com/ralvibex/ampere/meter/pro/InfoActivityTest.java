/*
 * Drives InfoActivity with fake battery readings and checks the numbers, power label and buttons
 * it shows. The page is opened the way a user reaches it, from MainActivity. Each test traces its
 * expected values from the current at 4200 mV.
 */
package com.ralvibex.ampere.meter.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {
    private ActivityController<InfoActivity> openFromMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.infoPageButton).performClick();
        // Opens the page with the very intent MainActivity started on the button click, so any
        // extras or flags that intent carries reach InfoActivity.
        return Robolectric.buildActivity(InfoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static String text(InfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void followsReadingsAndItsButtonsWork() {
        Battery.charging(1500000);
        ActivityController<InfoActivity> controller = openFromMain();
        InfoActivity activity = controller.get();
        assertEquals("1500", text(activity, R.id.ampTextMain));
        // The voltage field holds power in watts: 1500 mA × 4.2 V = 6.30 W.
        assertEquals("6.30", text(activity, R.id.voltage));
        assertEquals("Fast", text(activity, R.id.speedText));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView7).getVisibility());
        Battery.charging(1000000);
        // The average runs over the readings seen so far, (1500 + 1000) / 2 = 1250, and the range
        // spans the same two.
        assertEquals("1250 mA", text(activity, R.id.avgtext));
        assertEquals("Min: 1000 mAh                 Max: 1500 mAh", text(activity, R.id.minmax));

        activity.findViewById(R.id.resetButton).performClick();
        // Reset zeroes the current, the power and the average alike.
        assertEquals("0", text(activity, R.id.ampTextMain));
        assertEquals("0", text(activity, R.id.voltage));
        assertEquals("0 mA", text(activity, R.id.avgtext));

        activity.findViewById(R.id.usageBTN).performClick();
        // While nothing resolves ACTION_POWER_USAGE_SUMMARY, the button only shows the not_found
        // toast; once a resolver is added, it starts that intent.
        assertEquals(activity.getString(R.string.not_found), ShadowToast.getTextOfLatestToast());
        ResolveInfo usage = new ResolveInfo();
        usage.activityInfo = new ActivityInfo();
        usage.activityInfo.packageName = "settings";
        usage.activityInfo.name = "PowerUsage";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY), usage);
        activity.findViewById(R.id.usageBTN).performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(activity).getNextStartedActivity().getAction());

        activity.findViewById(R.id.adPageButton).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.homePageButton).performClick();
        // homePageButton is expected to finish this page.
        assertTrue(activity.isFinishing());
        // Once destroyed, the screen no longer follows the battery.
        controller.destroy();
        Battery.charging(1000000);
        // The value is still 0 from the reset, since no receiver is left to show the 1000 mA.
        assertEquals("0", text(activity, R.id.ampTextMain));
    }

    @Test
    public void labelsPowerBands() {
        // No reading is sent before the page opens, so each band is reached by one broadcast to
        // the open page.
        InfoActivity activity = openFromMain().get();
        Battery.charging(300000); // 1.26 W
        assertEquals("Slow", text(activity, R.id.speedText));
        Battery.charging(800000); // 3.36 W
        assertEquals("Medium", text(activity, R.id.speedText));
        // A negative current with a discharging status is labelled Discharging whatever its size,
        // and -500 mA × 4.2 V shows as -2.10.
        Battery.discharging(-500000);
        assertEquals("Discharging", text(activity, R.id.speedText));
        assertEquals("-2.10", text(activity, R.id.voltage));
        // textView7 was visible at 1500 mA while charging, but is expected hidden while
        // discharging.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.textView7).getVisibility());
    }
}
