package com.aldenor.homebase.controllers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.aldenor.homebase.HomeBaseController;

/**
 * The Class SdkCommandReceiver is responsible for receiving messages sent from
 * the library application.
 */
public class SdkCommandReceiver extends BroadcastReceiver {

    /**
     * Creates the intent filter.
     *
     * @return the intent filter
     */
    public static IntentFilter createIntentFilter() {
        return new IntentFilter("com.aldenor.homebasesdk.action.COMMAND");
    }

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("GET_STATE")) {
            HomeBaseController.sendState(context);
        } else if (intent.hasExtra("ENABLE")) {
            HomeBaseController.enable(context);
        } else if (intent.hasExtra("DISABLE")) {
            HomeBaseController.disable(context);
        } else if (intent.hasExtra("LOCK_SCREEN")) {
            HomeBaseController.showLockScreen(context);
        }
    }
}
