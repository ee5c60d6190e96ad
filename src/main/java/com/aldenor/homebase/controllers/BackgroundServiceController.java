package com.aldenor.homebase.controllers;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.aldenor.homebase.HomeBaseController;
import com.aldenor.homebase.config.app.AppState;
import com.aldenor.homebase.content.SetupChecker;
import com.aldenor.homebase.url.ServiceUrls;
import com.aldenor.shell.IServiceController;

import java.lang.ref.WeakReference;

/**
 * The Class BackgroundService is responsible for finishing setup activities in
 * the background.
 */
public class BackgroundServiceController implements IServiceController, Runnable {

	/** The weak reference to the current service. */
	private WeakReference<Service> serviceRef;

	/** The background service's thread. */
	private Thread serviceThread;

	/**
	 * Gets the current service.
	 *
	 * @return the service
	 */
	private Service getService() {
		return serviceRef.get();
	}

	/**
	 * Checks if prerequisites for this service are met.
	 *
	 * @return true, if successful
	 */
	public static boolean shouldRun(Context context) {
		return SetupChecker.isReady(context) && !AppState.hasError(context);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate(Service service) {
		serviceRef = new WeakReference<Service>(service);
	}

	@Override
	public void onDestroy() {
		serviceRef.clear();
		serviceThread = null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (serviceThread == null || serviceThread.getState() == Thread.State.TERMINATED) {
			serviceThread = new Thread(this);
		}
		if (serviceThread.getState() == Thread.State.NEW) {
			serviceThread.start();
		}

		return Service.START_NOT_STICKY;
	}

	@Override
	public void run() {
		Service service = getService();
		if (service != null) {
			int retries = 3;
			boolean result;
			do {
				Log.v("HomeBaseSDK", "retries = " + retries);
				SetupChecker.download(service, ServiceUrls.getResourcesUrl());
				AppState.fetch(service, ServiceUrls.getConfigurationUrl(service));
				result = shouldRun(service);
			} while (!result && retries-- > 0);
			HomeBaseController.onSetupResult(service, shouldRun(service));
			service.stopSelf();
		}
    }
}
