/*
 * Shows a live dashboard of battery current on a half gauge, together with power, a running
 * minimum, maximum and average, and a charging-speed label. onCreate styles the action bar title,
 * binds the views and wires the navigation and reset buttons. It also sets the gauge's three
 * colour ranges and registers a battery-changed receiver that drives every update. Each broadcast
 * reads current from BatteryManager, folds it into the min, max, total and ticks fields, and
 * rewrites the texts. Reset zeroes those same fields and texts, and onDestroy unregisters the
 * receiver.
 */
package com.ralvibex.ampere.meter.pro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dravitor.gruzer.gaugelibrary.HalfGauge;
import com.dravitor.gruzer.gaugelibrary.Range;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class InfoActivity extends AppCompatActivity {
    /**
     * Makes the action bar's up arrow act like the back button; returning true marks the
     * navigation as handled.
     */
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;

    }

    HalfGauge halfGauge;
    TextView voltageText;
    TextView speedText;
    ImageView homePageBTN;
    ImageView adBTN;
    ConstraintLayout resetButton;

    /**
     * Running extremes in mA, where 0 in min also means that no minimum has been taken yet.
     */
    int min = 0;
    int max = 0;

    private InterstitialAd mInterstitialAd;

    /**
     * Sum of all readings and their count since the last Reset, used for the running average
     * total/ticks.
     */
    int total = 0;
    int ticks = 0;
    TextView maxText;
    TextView minText;
    TextView waitText;
    TextView averageamp;
    TextView minmax;
    TextView mainAmp;
    ConstraintLayout usageButton;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        SpannableString s1 = new SpannableString("Ampere Meter ");
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.white)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString s2 = new SpannableString(" PRO");
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Concatenating the two spans gives a two-colour title, with the first part in white and
        // the second in the accent colour.
        getSupportActionBar().setTitle(TextUtils.concat(s1, s2));



        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        halfGauge = findViewById(R.id.halfGauge);



        minmax = findViewById(R.id.minmax);
        minText = findViewById(R.id.minText);
        maxText = findViewById(R.id.maxText);
        averageamp = findViewById(R.id.avgtext);
        resetButton = findViewById(R.id.resetButton);
        voltageText = findViewById(R.id.voltage);
        speedText = findViewById(R.id.speedText);
        homePageBTN = findViewById(R.id.homePageButton);
        adBTN = findViewById(R.id.adPageButton);
        usageButton = findViewById(R.id.usageBTN);
        mainAmp = findViewById(R.id.ampTextMain);
        waitText = findViewById(R.id.textView7);

        adBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent settingsIntent = new Intent(InfoActivity.this, SettingsActivity.class);
                startActivity(settingsIntent);

            }
        });
        homePageBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        usageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                // resolveActivity returns null when no app handles the power usage screen, and the
                // toast is shown instead of starting an activity that cannot be found.
                if (getPackageManager().resolveActivity(intent, 0) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(InfoActivity.this, R.string.not_found, Toast.LENGTH_LONG).show();
                }
            }
        });



        // Red marks currents below -200 mA, white marks -200 to 200 mA, and green marks currents
        // above 200 mA.
        Range range1 = new Range();
        range1.setColor(Color.parseColor("#ce0000"));
        range1.setFrom(-2000);
        range1.setTo(-200);

        Range range2 = new Range();
        range2.setColor(Color.parseColor("#ffffff"));
        range2.setFrom(-200);
        range2.setTo(200);

        Range range3 = new Range();
        range3.setColor(Color.parseColor("#4caf50"));
        range3.setFrom(200);
        range3.setTo(2000);



        halfGauge.setNeedleColor(Color.parseColor("#4caf50"));
        halfGauge.addRange(range1);
        halfGauge.addRange(range2);
        halfGauge.addRange(range3);

        halfGauge.setValueColor(getResources().getColor(R.color.colorPrimary));

        // The gauge bounds match the outer edges of the three ranges, -2000 to 2000 mA.
        halfGauge.setMinValue(-2000);
        halfGauge.setMaxValue(2000);


        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Reset();
            }
        });





        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        // Because the broadcast is sticky, the first update arrives right after registering,
        // without waiting for a battery change.
        registerReceiver(BatteryInfo, filter);



    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in onCreate; a receiver left registered would keep the
        // destroyed activity alive.
        unregisterReceiver(BatteryInfo);
        super.onDestroy();
    }



    /**
     * With min reset to 0, the receiver takes the next reading that is not a new maximum as the
     * new minimum.
     */
    void Reset()
    {
        min = 0;
        max = 0;

         total = 0;
         ticks = 0;

        halfGauge.setValue(0);
        mainAmp.setText("0");
        voltageText.setText("0");

        minText.setText("0 mAh");
        maxText.setText("0 mAh");
        averageamp.setText("0 mA");


    }


    private BroadcastReceiver BatteryInfo = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            BatteryManager mBatteryManager = (BatteryManager) getSystemService(Context.BATTERY_SERVICE);
            // Current is read from BatteryManager at each broadcast, not from the broadcast
            // extras.
            int Amp = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);

            // some devices report microamperes instead of milliamperes
            if (Amp > 10000)
            {
                Amp = (Amp / 1000);
            }

            if (Amp < -10000)
            {
                Amp = (Amp / 1000);
            }

            // After Reset both values are 0: a first reading of -300 is not above max and min is
            // 0, so min becomes -300, and a later 500 raises max to 500 without touching min.
            if(Amp > max)
            {
                max = Amp;
            } else if (min == 0)
            {
                min = Amp;
            }

            if (Amp < min)
            {
                min = Amp;
            }


            // A missing status extra reads as 0, which getStatusString maps to Unknown, so the
            // wait text is hidden.
            int status = intent.getExtras().getInt(BatteryManager.EXTRA_STATUS);

            if (getStatusString(status).equals("Charging"))
            {
                waitText.setVisibility(View.VISIBLE);
            } else
            {
                waitText.setVisibility(View.INVISIBLE);
            }

            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE,0);


            float v = ((float) voltage ) / 1000;


            // Milliamperes times volts, divided by 1000, gives watts; 800 mA at 3.9 V gives 3.12
            // W, which is labelled medium.
            float p = (Amp * v) / 1000;


         // The checks run in order and the last match wins, so a negative power first sets slow
         // and then discharging. Exactly 2 or 5 W matches no branch and leaves the previous label.
         if (p < 2)
         {
             speedText.setText(getResources().getString(R.string.slow));
         }


         if (p > 2 && p < 5)
         {
             speedText.setText(getResources().getString(R.string.medium));
         }

         if (p > 5)
         {
             speedText.setText(getResources().getString(R.string.fast));
         }

         if (p < 0)
         {
             speedText.setText(getResources().getString(R.string.discharging));
         }

             // voltageText is given the computed power in watts with two decimals.
             voltageText.setText(String.format("%.2f", p));
             halfGauge.setValue(Amp);
             mainAmp.setText(String.valueOf(Amp));

             // ticks rises before the division below, so it is at least 1 there; integer division
             // truncates, so a total of 2501 over 2 ticks shows 1250 mA.
             ticks++;
             total += Amp;


             averageamp.setText(String.valueOf(total/ticks) + " mA");

             minText.setText(String.valueOf(min) + " mAh");
             maxText.setText(String.valueOf(max) + " mAh");


            minmax.setText("Min: " + String.valueOf(min) + " mAh                 Max: " + String.valueOf(max) + " mAh");

        }

    };



    /**
     * Maps the status extra to a display string; onReceive compares the result to the literal
     * Charging, so that text must match the one returned here.
     */
    private String getStatusString(int status) {
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return "Charging";
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return "Discharging";
            case BatteryManager.BATTERY_STATUS_FULL:
                return "Full";
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return "Not Charging";

            default:
                return "Unknown";
        }
    }

}
