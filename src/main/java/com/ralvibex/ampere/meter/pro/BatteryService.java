/*
 * Keeps a foreground notification showing live battery current, power and temperature. On creation
 * the service registers a receiver for battery-changed broadcasts. On Android 8.0 and later it
 * also creates the low-importance channel that the notification posts to. Each broadcast reads
 * current from BatteryManager and voltage and temperature from the broadcast. It then picks a
 * status icon that matches the charge level and rebuilds the notification, which opens
 * SettingsActivity when tapped. onDestroy unregisters the receiver that onCreate registered, so
 * the two must stay paired.
 */
package com.ralvibex.ampere.meter.pro;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

public class BatteryService extends Service {
    String NOTIFICATION_CHANNEL_ID = "com.example.simpleapp";
    private static final int NOTIF_BATTERY = 1;

    private BatteryManager btMgr;
    private SimpleReceiver receiver;

    Notification notification;
    NotificationManager manager;
    NotificationCompat.Builder notificationBuilder;

    @Override
    public void onCreate() {
        log("onCreate");
        receiver = new SimpleReceiver();

        IntentFilter filters = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // The battery-changed broadcast is sticky, so registering delivers the current battery
        // state at once and then every later change.
        registerReceiver(BatteryInfo, filters);

        // Notification channels exist only from API 26; on older versions NotificationCompat
        // ignores the channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }

    private void createNotificationChannel() {

        NotificationChannel channel = new NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                "My Background Service", NotificationManager.IMPORTANCE_LOW);

        channel.setShowBadge(false);
        channel.setLightColor(Color.BLUE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        // manager is assigned only here, so on versions before API 26 it stays null.
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        manager.createNotificationChannel(channel);

    }

    private BroadcastReceiver BatteryInfo = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, and integer division truncates,
            // so 315 becomes 31.
            int temperature = getInt(intent, BatteryManager.EXTRA_TEMPERATURE, 0)/10;
            int voltage = getInt(intent, BatteryManager.EXTRA_VOLTAGE, 0);
            int current = getIntProp(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);

            // some devices report microamperes instead of milliamperes
            if (current > 10000)
            {
                // Readings up to 10000 are taken as milliamperes already; a reading of 1500000
                // becomes 1500.
                current = (current / 1000);
            }

            // The same scaling applies to large negative readings, so -1200000 becomes -1200.
            if (current < -10000)
            {
                current = (current / 1000);
            }

            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // Builds a drawable name from the level padded to two digits, so level 7 looks up
            // ic_stat_07; getIdentifier returns 0 when no such drawable exists.
            int imgId = getResources().getIdentifier("ic_stat_"+String.format("%02d", level), "drawable", getPackageName());

            float v = ((float) intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)) / 1000;


            // Milliamperes times volts gives milliwatts, so dividing by 1000 yields watts: 1500 mA
            // at 4200 mV gives 4.2 V and shows 6.30 W.
            float p = (current * v) / 1000;

            Intent notificationIntent = new Intent(context, SettingsActivity.class);
            // Starting an activity from a non-activity context needs a new task, and CLEAR_TASK
            // drops any activities already in that task.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // FLAG_UPDATE_CURRENT reuses and refreshes the pending intent with request code 0,
            // while FLAG_IMMUTABLE stops other apps from altering it.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);

            notificationBuilder.setContentIntent(pendingIntent);

            notification = notificationBuilder
                    .setOngoing(true)
                    .setShowWhen(false)
                    .setSmallIcon(imgId)
                    .setNumber(0)
                    .setContentTitle("AMP: " + current + " mA • " + String.format("%.2f", p) + " W")
                    .setContentText(getResources().getString(R.string.temp) + ": " + temperature + " °C")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .build();



            // Reusing id 25 on every broadcast replaces the shown notification instead of stacking
            // new ones, and keeps the service in the foreground.
            startForeground(25,notification);
        }

    };

    /**
     * Falls back to defaultValue both when the intent is null and when the extra is absent.
     */
    private int getInt(Intent batteryIntent, String key, int defaultValue)
    {
        if(batteryIntent==null)
            return defaultValue;

        return batteryIntent.getIntExtra(key, defaultValue);
    }


    /**
     * Looks up BatteryManager on first use and caches it in btMgr, then returns 0 if the system
     * service is unavailable.
     */
    private int getIntProp(int id)
    {
        if(btMgr==null)
            btMgr = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);

        return btMgr!=null?btMgr.getIntProperty(id):0;
    }

    /**
     * Builds a custom-layout notification that scales temperature by 0.1 to degrees and current by
     * 0.001, and shows voltage unscaled.
     */
    private Notification createMyNotif(Intent batteryIntent)
    {
        int temperature   = getInt(batteryIntent, BatteryManager.EXTRA_TEMPERATURE, 0);
        int voltage       = getInt(batteryIntent, BatteryManager.EXTRA_VOLTAGE,     0);
        int current       = getIntProp(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);

        RemoteViews contentView = new RemoteViews(getPackageName(),R.layout.view_notification);
        contentView.setTextViewText(R.id.notifTemperature, "temp" + 0.1f * temperature );
        contentView.setTextViewText(R.id.notifVoltage,     "voltage" + 1f * voltage    );
        contentView.setTextViewText(R.id.notifCurrent,     "current0" + 0.001f * current    );

        return new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher_background)
                .setContent(contentView)
                .build();
    }

    private PendingIntent getSetIntent()
    {
        Intent intent = new Intent(this, MainActivity.class);
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startID) {
        log("service starting");
        // START_NOT_STICKY means that if the system kills the service, it is not recreated until
        // something starts it again.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        log("onBind");
        // Returning null refuses binding, so the service runs only in started mode.
        return null;
    }

    @Override
    public void onDestroy() {
        log("onDestroy");

        unregisterReceiver(BatteryInfo);
    }

    private void log(String pattern, Object... args) {
    }
}
