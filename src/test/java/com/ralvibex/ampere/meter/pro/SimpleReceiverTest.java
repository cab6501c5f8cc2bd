/*
 * Checks that SimpleReceiver passes each broadcast intent to the owner set with setOwner, and
 * ignores it while no owner is set.
 */
package com.ralvibex.ampere.meter.pro;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SimpleReceiverTest {
    @Test
    public void handsBroadcastToOwnerAndDropsItWithNone() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        SimpleReceiver receiver = new SimpleReceiver();
        receiver.onReceive(context, intent); // no owner: nothing happens
        // A one-slot array lets the lambda record the intent, since a lambda cannot assign to a
        // local variable.
        Intent[] received = new Intent[1];
        receiver.setOwner((c, i) -> received[0] = i);
        receiver.onReceive(context, intent);
        assertSame(intent, received[0]);
    }
}
