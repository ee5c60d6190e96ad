package com.aldenor.homebase.controllers;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.aldenor.homebase.HomeBaseController;
import com.aldenor.homebase.ServiceState;
import com.aldenor.shell.IServiceController;

import java.lang.ref.WeakReference;

/**
 * The Class ScreenReceiverService registers for and handles screen on off
 * intents.
 */
public class ScreenReceiverServiceController implements IServiceController {

	/** Receives screen on/off intents. */
	private BroadcastReceiver screenReceiver;

	/** Receives commands from an SDK client application. */
	private BroadcastReceiver commandReceiver;

	/** Weak reference to the service host. */
	private WeakReference<Context> serviceRef;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate(Service service) {
		serviceRef = new WeakReference<Context>(service);

		// Get the current state.
		ServiceState currentState = HomeBaseController.getState(service);
		if (currentState != ServiceState.Ready) {
			service.stopSelf();
		} else {
			// Listen for screen on/off events.
			screenReceiver = new ScreenOnOffReceiver();
			service.registerReceiver(screenReceiver, ScreenOnOffReceiver.createIntentFilter());

			// Listen for commands from an SDK client application.
			commandReceiver = new SdkCommandReceiver();
			service.registerReceiver(commandReceiver, SdkCommandReceiver.createIntentFilter());
		}
	}

	@Override
	public void onDestroy() {
		if (screenReceiver != null) {
			serviceRef.get().unregisterReceiver(screenReceiver);
			screenReceiver = null;
		}

		if (commandReceiver != null) {
			serviceRef.get().unregisterReceiver(commandReceiver);
			commandReceiver = null;
		}

		if (serviceRef != null) {
			serviceRef.clear();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return Service.START_STICKY_COMPATIBILITY;
	}
}
