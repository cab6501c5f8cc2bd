/*
 * Lets the user turn the BatteryService on or off and ask the system to exempt the app from
 * battery optimizations. The switch starts out showing whether BatteryService is running right
 * now, not the saved preference. Toggling it starts or stops the service only when its running
 * state differs, then saves the "notiftool" flag to the default shared preferences, which
 * MainActivity reads at startup to decide whether to launch the service. The permission button
 * opens the system exemption request only on API 23 and above when the app is not already exempt;
 * otherwise it shows a toast.
 */
package com.ralvibex.ampere.meter.pro;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * The Settings Activity: a switch for the notification service and a button
 * for requesting to ignore battery optimizations.
 */
public class SettingsActivity extends AppCompatActivity {
    Switch toolSw; Button permissionBTN; @Override public boolean onSupportNavigateUp() { onBackPressed(); return true; }
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Walks every running service that ActivityManager reports and matches on the fully
        // qualified class name, returning false when none matches.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) { if (serviceClass.getName().equals(service.service.getClassName())) { return true; } }
        return false; } @Override protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); setContentView(R.layout.activity_settings);
        SpannableString s = new SpannableString("Settings"); SpannableString se = new SpannableString(" "); s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.white)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        se.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent)), 0, se.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); getSupportActionBar().setTitle(TextUtils.concat(s, se));
        // The switch mirrors the live service state, so it can disagree with the stored
        // "notiftool" flag.
        final Intent notifintent = new Intent(this,BatteryService.class); toolSw = findViewById(R.id.toolsw); toolSw.setChecked(isMyServiceRunning(BatteryService.class));
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this); toolSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each branch checks the running state first, so unchecking with no service
                // running, or checking while it already runs, only saves the flag.
                if (!isChecked) { if (isMyServiceRunning(BatteryService.class)) { stopService(notifintent); } } else { if (!isMyServiceRunning(BatteryService.class)) { startService(notifintent); } }
                // commit writes the flag synchronously, before the listener returns.
                prefs.edit().putBoolean("notiftool",isChecked).commit(); } }); getSupportActionBar().setDisplayHomeAsUpEnabled(true); getSupportActionBar().setDisplayShowHomeEnabled(true);
        permissionBTN = findViewById(R.id.buttonPermission); permissionBTN.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { String packageName = getPackageName();
        // The "package:" URI carries this app's own package name, which tells the system dialog
        // which app the exemption is for.
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE); if (!pm.isIgnoringBatteryOptimizations(packageName)) { Intent intent = new Intent(); intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS); intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); intent.setData(Uri.parse("package:"+packageName));
        startActivity(intent); } else { Toast.makeText(SettingsActivity.this,getResources().getString(R.string.alreadygranted),Toast.LENGTH_SHORT).show(); } } } }); } }
