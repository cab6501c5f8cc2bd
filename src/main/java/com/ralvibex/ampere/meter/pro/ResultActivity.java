/*
 * Shows the outcome of a charging-current measurement passed in by whoever starts this activity.
 * onCreate reads the minimum, maximum and average currents and a charging type from the intent
 * extras. It writes the currents as milliamp text and picks an image for the AC, USB or wireless
 * type. It also loads a banner ad and sets a coloured action-bar title whose up arrow acts as
 * Back.
 */
package com.ralvibex.ampere.meter.pro;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Objects;

public class ResultActivity extends AppCompatActivity
{

    private AdView mAdView;
    /**
     * Returning true marks the up action as handled after it has been routed through the normal
     * back behaviour.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        // The completion listener is empty, so the ad request below is sent without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        SpannableString s1 = new SpannableString("Results");
        SpannableString s2 = new SpannableString(" ");
        // Each span covers its whole string, from 0 to length; TextUtils.concat keeps both spans
        // when it joins the two strings.
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.white)), 0, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent)), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        getSupportActionBar().setTitle(TextUtils.concat(s1, s2));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        final TextView avgTextView = findViewById(R.id.avgtext);
        final TextView minMaxTextView = findViewById(R.id.minmaxtext);
        final ImageView imageView = findViewById(R.id.mainimage);



        // Without extras, the three views keep whatever their layout sets.
        Bundle extras = getIntent().getExtras();

        if (extras != null)
        {
            // Bundle.getInt returns 0 for a missing key, so an absent value shows as "0 mA".
            int minMA = extras.getInt("min");
            int maxMA = extras.getInt("max");
            int avgMA = extras.getInt("average");
            String chargingType = extras.getString("type");

            avgTextView.setText(avgMA + " mA");
            // For example, min 300 and max 900 give "Min: 300 mA" and "Max: 900 mA" on two lines.
            minMaxTextView.setText("Min: " + minMA + " mA \nMax: " + maxMA + " mA");
            // The three checks match different strings, so at most one sets the image; a null or
            // unknown type leaves the layout's image.
            if (Objects.equals(chargingType, "AC"))
            {
                Drawable drawableAc = getResources().getDrawable(R.drawable.accharging);
                imageView.setImageDrawable(drawableAc);
            }

            if (Objects.equals(chargingType, "USB"))
            {
                Drawable drawableUSB = getResources().getDrawable(R.drawable.usbcharging);
                imageView.setImageDrawable(drawableUSB);
            }

            if (Objects.equals(chargingType, "WIRELESS"))
            {
                Drawable drawablewireless = getResources().getDrawable(R.drawable.wirelesscharging);
                imageView.setImageDrawable(drawablewireless);
            }

        }

    }
}
