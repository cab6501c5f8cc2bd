/*
 * Starts BatteryService while a charging reading is already sticky and checks its foreground
 * notification. It then checks that destroying the service unregisters its battery receiver.
 */
package com.ralvibex.ampere.meter.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class BatteryServiceTest {
    @Test
    public void postsForegroundNotificationAndStopsListeningOnDestroy() {
        Battery.charging(1500000);
        ServiceController<BatteryService> controller = Robolectric.buildService(BatteryService.class).create();
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        // 1500000 µA shows as 1500 mA, and 1500 mA at 4200 mV gives 6300 mW, printed as 6.30 W.
        assertEquals("AMP: 1500 mA • 6.30 W", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // A temperature of 312 tenths is 31.2 °C, shown as the whole number 31 °C.
        assertEquals("Temperature: 31 °C", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The icon follows the level: 80 out of a scale of 100 picks ic_stat_80.
        assertEquals(R.drawable.ic_stat_80, notification.getSmallIcon().getResId());
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // A channel of importance NONE would keep the notification from being shown.
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertTrue(manager.getNotificationChannel(notification.getChannelId()).getImportance() > NotificationManager.IMPORTANCE_NONE);

        Intent changed = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // This is checked before destroy, so the false that follows proves the receiver was
        // unregistered, not that it was never registered.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(changed));
        controller.destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(changed));
    }
}
