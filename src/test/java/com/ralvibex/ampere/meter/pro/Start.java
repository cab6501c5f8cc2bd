/*
 * Runs as a JUnit test so that Robolectric supplies the Android framework. One reading goes out
 * through Battery before the launcher activity is built, so the sticky broadcast is waiting when
 * the activity registers. The texts are gathered by walking the content view, and the picture by
 * drawing the whole decor view into a bitmap.
 */
package com.ralvibex.ampere.meter.pro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app with Robolectric as its host (see README): sends the battery given by -D
 * properties, opens the launcher activity, prints the texts it shows and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Integer.getInteger returns the fallback when the property is unset or is not a valid
     * integer.
     */
    private static int get(String name, int otherwise) {
        return Integer.getInteger(name, otherwise);
    }

    @Test
    public void start() throws Exception {
        // The defaults repeat Battery.charging(1500000): status 2, plugged 1 and health 2 are the
        // platform values of BATTERY_STATUS_CHARGING, BATTERY_PLUGGED_AC and BATTERY_HEALTH_GOOD.
        Battery.send(get("level", 80), get("scale", 100), get("status", 2), get("plugged", 1),
                get("health", 2), get("temperature", 312), get("voltage", 4200),
                System.getProperty("technology", "Li-ion"), get("current", 1500000),
                get("counter", 3000000), get("capacity", 75));
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        View decor = activity.getWindow().getDecorView();
        print(decor.findViewById(android.R.id.content));
        // setup() has laid the window out, so the decor has a size; a width or height of zero
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }

    private static void print(View view) {
        // Only TextViews that are shown and have text are printed, which includes buttons;
        // children are visited in order, depth first.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
