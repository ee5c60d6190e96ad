// Host stand-in: a shell service that asks the plug-in for its controller and forwards every lifecycle call to it.
package com.aldenor.shell;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ShellService extends Service {
	private IServiceController controller;

	@Override
	public void onCreate() {
		super.onCreate();
		controller = (IServiceController) ShellActivity.createController(this, getClass());
		controller.onCreate(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return controller.onBind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return controller.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		controller.onDestroy();
	}
}
