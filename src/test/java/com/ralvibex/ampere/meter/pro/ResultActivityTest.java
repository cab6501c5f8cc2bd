/*
 * Opens ResultActivity with hand-made intents to check the charger image picked from the type
 * extra, and what the screen does with no extras at all.
 */
package com.ralvibex.ampere.meter.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    private ResultActivity open(Intent intent) {
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    /**
     * Builds the screen with fixed numbers and only the type varying, then returns the drawable
     * resource the main image was loaded from.
     */
    private int image(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("average", 800).putExtra("min", 120).putExtra("max", 900).putExtra("type", type);
        ImageView view = open(intent).findViewById(R.id.mainimage);
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheChargerImageOfEachType() {
        assertEquals(R.drawable.accharging, image("AC"));
        assertEquals(R.drawable.usbcharging, image("USB"));
        assertEquals(R.drawable.wirelesscharging, image("WIRELESS"));
        // A type other than AC, USB or WIRELESS falls back to result_default.
        assertEquals(R.drawable.result_default, image("Unknown"));
    }

    @Test
    public void withoutExtrasKeepsTheLayoutAndUpGoesBack() {
        ResultActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class));
        // With no average extra, the text stays empty instead of showing a default number.
        assertEquals("", ((TextView) activity.findViewById(R.id.avgtext)).getText().toString());
        assertEquals(R.drawable.result_default,
                shadowOf(((ImageView) activity.findViewById(R.id.mainimage)).getDrawable()).getCreatedFromResId());
        // The trailing space is part of the expected title text.
        assertEquals("Results ", activity.getSupportActionBar().getTitle().toString());
        activity.onSupportNavigateUp();
        assertTrue(activity.isFinishing());
    }
}
