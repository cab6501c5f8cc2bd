package com.ralvibex.ampere.meter.pro;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import eo.view.batterymeter.BatteryMeterView;

/**
 * Main Activity T-H-E Activity That Contains The Logic n Showing Data!
 *
 */
public class MainActivity extends AppCompatActivity
{
    int min = 0; //set up the min setting
    int max = 0; //set up the max setting

    BatteryMeterView batteryMeterView; //initalise battery meter
    TextView amp, tech, type, health, temp, volt, cap, ccap, levelText, statusText, test, amp2, pls, dev; //the location of texts
    LottieAnimationView wave,animation_view2; //a small wave image
    ImageView infoBTN,adBTN; //info button on the top-right of the screen
    LinearLayout readyview; //a layout that contains the see more button and a notification text
    Button seeBTN; //see more button
    ProgressBar progressBar; //progressbar (circle)
    float average; //set up the average variable
    float averageCount; //set up the values of how many values registered
    int lastactivity; //battery state
    Animation out;
    private AdView mAdView; //Adview banner
    private InterstitialAd mInterstitialAd; //Adview interstitial

    String chargingType; //charger type
    /**
     * Avoids repeating the maker when the model already starts with it, compared without regard to
     * case.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }
    private String capitalize(String str) {
        // Null or empty input gives an empty string instead of throwing.
        if (str == null || str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }
    /**
     * A simple function for knowing the Status of the battery.
     * @return A String that contains the charging status of the battery.
     */
    private String getStatusString(int code){
        String status;
        switch(code){
            case BatteryManager.BATTERY_STATUS_CHARGING:
                status  = getResources().getString(R.string.charging);
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                status  = getResources().getString(R.string.discharging);
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                status  = getResources().getString(R.string.full);
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                status  = getResources().getString(R.string.notcharging);
                break;
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
            default:
                status  = "Unknown";
                break; } return status;}
    /**
     * A function for getting the type of the charger of the device.
     * @param code Values of the Battery Manager.
     * @return A String that contains the Charger Type that is being plugged.
     */
    private String getPlugTypeString(int code)
    {
        String type;
        switch (code)
        {
            case BatteryManager.BATTERY_PLUGGED_AC:
                type = "AC";
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                type = "USB";
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                type = "WIRELESS";
                break;
            default:
                type = "Unknown";
                break;
        }
        return type;
    }
    /**
     * Getting the Health of the battery
     * @param code Values Of Battery Manager
     * @return A String that gets the health value of the battery
     */
    private String getHealthString(int code)
    {
        String health;
        switch (code)
        {
            case BatteryManager.BATTERY_HEALTH_DEAD:
                health = getResources().getString(R.string.BATTERY_HEALTH_DEAD);
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
                health = getResources().getString(R.string.BATTERY_HEALTH_GOOD);
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                health = getResources().getString(R.string.BATTERY_HEALTH_OVER_VOLTAGE);
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                health = getResources().getString(R.string.BATTERY_HEALTH_OVERHEAT);
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                health = getResources().getString(R.string.BATTERY_HEALTH_UNSPECIFIED_FAILURE);
                break;
            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
            default:
                health = "Unknown";
                break;
        }
        return health;
    }


    /**
     * The logic is here! This is where all of the magic (and the madness) happens.
     * Getting all of the values on the system of the device.
     */
    private BroadcastReceiver BatteryInfo = new BroadcastReceiver(){

        // Runs on every sticky ACTION_BATTERY_CHANGED broadcast. The values from BatteryManager
        // are read before the present check, but the screen only changes when a battery is
        // reported present.
        @Override
        public void onReceive(Context context, Intent intent){
            int rawlevel = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 100);
            boolean present = intent.getBooleanExtra("present", false);
            Bundle bundle = intent.getExtras();
            Log.i("Battery Info",bundle.toString());
            BatteryManager batteryManager = (BatteryManager) getSystemService(BATTERY_SERVICE);
            int currentNow = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
            // Readings beyond ±10000 are taken as microamps and scaled to milliamps (1500000
            // becomes 1500); smaller magnitudes are kept as they are, as milliamps.
            if (currentNow > 10000)
            {
                currentNow = currentNow / 1000;
            }
            if (currentNow < -10000)
            {
                currentNow = currentNow / 1000;
            }
            if (currentNow > max)
            {
                max = currentNow;
            }
            else
            {
                // Zero marks min as unset, so the first reading that does not raise max seeds it;
                // a reading of exactly 0 mA leaves it unset.
                if (min == 0) {
                    min = currentNow;
                }
            }

            // Runs even right after seeding, so min can end up lower than a value that also became
            // max.
            if (currentNow < min)
            {
                min = currentNow;
            }
            int chargeCounter = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
            int capacity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            if(present){
                // Scales the raw level to a percentage, e.g. 128 of 255 gives 50.
                int level = rawlevel * 100 / scale;
                batteryMeterView.setChargeLevel(level);
                int status = intent.getExtras().getInt(android.os.BatteryManager.EXTRA_STATUS, 0);
                int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                int healthCode = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
                // A change of charging status clears min, max and the running average, so readings
                // from charging and discharging are never mixed.
                if (status != lastactivity)
                {
                    Reset();
                    lastactivity = status;
                }
                levelText.setText(String.valueOf(level) + "%");
                int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                statusText.setText(" - " + getStatusString(status));
                // Compares localized text rather than the status code, so this branch relies on
                // getStatusString returning the charging string only for BATTERY_STATUS_CHARGING.
                if(getStatusString(status).equals(getResources().getString(R.string.charging)))
                {
                    amp.setTextColor(getResources().getColor(R.color.colorAccent));
                    progressBar.setVisibility(View.VISIBLE);
                    test.setText("TESTING");
                    wave.setVisibility(View.VISIBLE);
                    animation_view2.setVisibility(View.VISIBLE);

                    // Charge time remaining needs API 28. The value is in milliseconds: 5400000
                    // gives 1 h 30 min. Whole days are dropped by the % 24. -1 means no estimate,
                    // which hides the line as on older versions.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                        long millis = batteryManager.computeChargeTimeRemaining();
                        int minutes = (int) ((millis / (1000 * 60)) % 60);
                        int hours = (int) ((millis / (1000 * 60 * 60)) % 24);
                        pls.setText(String.format(getString(R.string.timeremain), hours, minutes));
                        pls.setVisibility(millis < 0 ? View.INVISIBLE : View.VISIBLE);
                    } else { pls.setVisibility(View.INVISIBLE); }
                    amp2.setText("Min: " + String.valueOf(min) + " mA - Max: " + String.valueOf(max) + " mA");

                    batteryMeterView.setCharging(true);
                }else {
                    test.setText(getResources().getString(R.string.pending));
                    progressBar.setVisibility(View.GONE);
                    amp.setTextColor(getResources().getColor(R.color.colorRed));
                    wave.setVisibility(View.GONE);
                    pls.setText(getResources().getText(R.string.pls));
                    pls.setVisibility(View.VISIBLE);
                    animation_view2.setVisibility(View.GONE);
                    amp2.setText("Min: " + String.valueOf(min) + " mA - Max: " + String.valueOf(max) + " mA");
                    batteryMeterView.setCharging(false);
                }
                amp2.setText("Min: " + String.valueOf(min) + " mA - Max: " + String.valueOf(max) + " mA");
                amp.setText(String.valueOf(currentNow) + " mA");
                // Counts readings since the last Reset; the count also drives the progress bar.
                float progress = ++averageCount;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { progressBar.setProgress((int)progress, true); }
                else { progressBar.setProgress((int)progress); }
                // Magnitudes are summed so negative currents do not cancel positive ones in the
                // average.
                average += Math.abs(currentNow);
                // Only the tenth reading flips the view; later readings leave it visible until
                // Reset hides it.
                if(averageCount == 10) //Show the readyview once 10 readings have been registered
                {

                    readyview.setVisibility(View.VISIBLE); progressBar.setVisibility(View.GONE);
                }
                tech.setText(bundle.getString(BatteryManager.EXTRA_TECHNOLOGY));
                type.setText(getPlugTypeString(plugged));
                health.setText(getHealthString(healthCode));
                // The extra is in tenths of a degree and integer division truncates, e.g. 325
                // shows 32 °C.
                temp.setText(String.valueOf(temperature / 10) + " °C");
                volt.setText(bundle.getInt(BatteryManager.EXTRA_VOLTAGE) + " mV");
                chargingType = getPlugTypeString(plugged);
                // The charge counter divided by the capacity percent, using integer division
                // before the float conversion; a capacity of 0 yields 0 rather than throwing.
                // Example: 3000000 / 75 = 40000, and /10 below shows 4000 mAh.
                float chargePerPercent;if (capacity != 0) { chargePerPercent = (chargeCounter / capacity); } else { chargePerPercent = 0; }
                cap.setText(String.valueOf((int)(chargePerPercent/10)) + " mAh");
                int estimatedCapacity = (int)(chargePerPercent/10);
                dev.setText(getDeviceName());
                // Current charge is the full estimate times the percentage, e.g. 4000 mAh at 75%
                // gives 3000 mAh. capacity is overwritten here, so it no longer holds the
                // percentage after this line.
                capacity = (int)(estimatedCapacity * (capacity / 100f)); ccap.setText(String.valueOf(capacity) +" mAh");
            }
        }
    };

    /**
     * Creating an activity and connecting some of the variables to any component that can be found
     * on the activity_main.xml
     * Starting off by starting the receiver, registering and doing init stuff for the app.
     * @param savedInstanceState Reloading the app even the app has been destroyed by the system.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        batteryMeterView = findViewById(R.id.battery);
        amp = findViewById(R.id.amp);
        amp2 = findViewById(R.id.amp2);
        tech = findViewById(R.id.tech);
        type = findViewById(R.id.plug);
        health = findViewById(R.id.health);
        temp = findViewById(R.id.temp);
        volt = findViewById(R.id.volt);
        cap = findViewById(R.id.cap);
        ccap = findViewById(R.id.ccap);
        levelText = findViewById(R.id.bat_st);
        statusText = findViewById(R.id.bat_st2);
        test = findViewById(R.id.test);
        wave = findViewById(R.id.animation_view);
        pls = findViewById(R.id.pls);
        dev = findViewById(R.id.dev);
        infoBTN = findViewById(R.id.infoPageButton);
        adBTN = findViewById(R.id.adPageButton);
        progressBar = findViewById(R.id.progressBar);
        animation_view2 = findViewById(R.id.animation_view2);
        readyview = findViewById(R.id.readyview);
        seeBTN = findViewById(R.id.button);
        infoBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { Intent b = new Intent(MainActivity.this,InfoActivity.class); startActivity(b); } });
        seeBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent b = new Intent(MainActivity.this,ResultActivity.class);
                // averageCount is a float, so with no readings 0/0 gives NaN, which the int cast
                // turns into 0.
                b.putExtra("average",(int) (average / averageCount));
                b.putExtra("min",min);
                b.putExtra("max",max);
                b.putExtra("type", chargingType);
                startActivity(b);
            } });
        // One shared animation fading between full and 30% opacity every second, reversing
        // forever; both views pulse in step.
        out = new AlphaAnimation(1.0f, 0.3f);
        out.setRepeatCount(Animation.INFINITE);
        out.setRepeatMode(Animation.REVERSE);
        out.setDuration(1000);
        type.startAnimation(out);
        test.startAnimation(out);
        // Clears the range before the receiver is registered, since the sticky broadcast may
        // arrive right away.
        min = 0;
        max = 0;

        registerReceiver(BatteryInfo, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        SharedPreferences settings = getPreferences(MODE_PRIVATE);

        // Above S_V2 (API 33 and later) notifications need a runtime permission, so the service is
        // started from onRequestPermissionsResult instead. A stored value of 99 means no answer
        // has been recorded yet.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            // show permission alert only if rationale dialog not showing and not granted before
            if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) && settings.getInt("notif_perm_enabled", 99) == 99) {
                getNotificationPermission();
            }
        } else {
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("notiftool", true)) {
                Intent intent = new Intent(this, BatteryService.class);
                // From API 26 a background start needs startForegroundService.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) { startForegroundService(intent); }
                else { startService(intent); } }
        }

        // Get the Action Bar :)
        SpannableString s = new SpannableString("Ampere Meter ");
        SpannableString se = new SpannableString(" PRO");
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.white)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        se.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent)), 0, se.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(TextUtils.concat(s, se));

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() { @Override public void onAdLoaded(InterstitialAd interstitialAd) { mInterstitialAd = interstitialAd; } @Override public void onAdFailedToLoad(LoadAdError loadAdError) { mInterstitialAd = null; } });
        adBTN.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                // The settings screen opens whether or not an interstitial was loaded.
                if (mInterstitialAd != null) { mInterstitialAd.show(MainActivity.this); } else { Log.d("TAG", "The interstitial ad wasn't ready yet."); }
                Intent intent = new Intent(MainActivity.this,SettingsActivity.class); startActivity(intent); } });
    }

    @Override
    protected void onDestroy() { unregisterReceiver(BatteryInfo); super.onDestroy(); }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // An empty result array means the request was cancelled and is handled like a denial.
            case PERMISSION_REQUEST_CODE: if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted
                    SharedPreferences settings = getPreferences(MODE_PRIVATE); SharedPreferences.Editor editor = settings.edit(); editor.putInt("notif_perm_enabled", 1); editor.apply();
                    if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("notiftool", true)) { Intent serviceIntent = new Intent(this, BatteryService.class); if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { startForegroundService(serviceIntent); } else { startService(serviceIntent); } }
                } else {
                    // Permission denied
                    SharedPreferences settings = getPreferences(MODE_PRIVATE); SharedPreferences.Editor editor = settings.edit(); editor.putInt("notif_perm_enabled", 0); editor.apply(); } } } final int PERMISSION_REQUEST_CODE = 112;
    /**
     * Any exception from the request is swallowed, leaving the app without the permission prompt.
     */
    public void getNotificationPermission() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) { ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.POST_NOTIFICATIONS }, PERMISSION_REQUEST_CODE); }
        } catch (Exception ignored) {} }

    /**
     * Creates an options menu
     * @param menu Designing the app for menu, filing it with the layout used on XML.
     * @return Success boolean that will be used for another operation.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) { getMenuInflater().inflate(R.menu.main, menu); return true; }

    /**
     * Resetting the readings on the app.
     */
    void Reset() {
        // Also called from the refresh menu item; it touches views, so it must not run before
        // onCreate has bound them.
        min = 0;
        max = 0;
        amp2.setText("Min: " + String.valueOf(min) + " mA - Max: " + String.valueOf(max) + " mA");
        amp.setText("");
        average = 0;
        averageCount = 0;
        readyview.setVisibility(View.GONE);
        progressBar.setProgress(0); }

    /**
     * Selecting an option and running an action
     * @param item Containing id's on the menu
     * @return Success boolean that will be used for another operation
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            case R.id.action_refresh: { Reset(); break; }
            // Tries the store app first and falls back to the web page when no activity handles
            // market links.
            case R.id.action_star: { String appPackageName = getPackageName(); try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName))); }
            catch (android.content.ActivityNotFoundException anfe) { startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName))); } break; } }
        // Reports every item as handled, including ids not listed above.
        return true; }

}
