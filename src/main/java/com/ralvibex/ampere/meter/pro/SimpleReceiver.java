/*
 * Forwards each broadcast it receives to a single Owner callback set with setOwner; while no owner
 * is set, broadcasts are ignored.
 */
package com.ralvibex.ampere.meter.pro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SimpleReceiver extends BroadcastReceiver {
    private void log(String message, Object... args) {}
    public interface Owner { void onReceive(Context context, Intent intent); } private Owner owner; public void setOwner(Owner owner) { this.owner = owner; }
    @Override public void onReceive(Context context, Intent intent) { if(owner != null) owner.onReceive(context, intent); } }
