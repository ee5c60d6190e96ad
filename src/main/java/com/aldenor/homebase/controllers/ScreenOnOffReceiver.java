package com.aldenor.homebase.controllers;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.aldenor.homebase.HomeBaseController;

/**
 * The Class ScreenOnOffReceiver is responsible for receiving screen on and
 * screen off broadcasts.
 */
public class ScreenOnOffReceiver extends BroadcastReceiver {

    /**
     * Creates the intent filter.
     *
     * @return the intent filter
     */
    public static IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        return intentFilter;
    }

    /**
     * Checks if the keyguard is locked and not secure.
     *
     * @param keyguardManager the keyguard manager
     * @return true, if keyguard is locked and insecure
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private boolean isKeyguardLockedInsecure(KeyguardManager keyguardManager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return true;
        }

        return keyguardManager.isKeyguardLocked() && !keyguardManager.isKeyguardSecure();
    }

    /**
     * Checks if a call is in progress
     *
     * @param context the context
     * @return true, if in call
     */
    private boolean isInCall(Context context) {
        boolean result = false;

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getMode() == AudioManager.MODE_IN_CALL) {
            result = true;
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int callState = telephonyManager.getCallState();
            if (callState == TelephonyManager.CALL_STATE_RINGING
                    || callState == TelephonyManager.CALL_STATE_OFFHOOK) {
                result = true;
            }
        }
        
        return result;
    }

    /* (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (isInCall(context)) {
            HomeBaseController.onCallActive(context);
        } else {
        	String action = intent.getAction();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && action.equals(Intent.ACTION_SCREEN_ON)) {
                KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                if (isKeyguardLockedInsecure(keyguardManager)) {
                    KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock(context
                            .getPackageName());
                    if (keyguardLock != null) {
                        keyguardLock.disableKeyguard();
                    }
                }
            }

            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                HomeBaseController.showLockScreen(context);
            }
        }
    }
}
