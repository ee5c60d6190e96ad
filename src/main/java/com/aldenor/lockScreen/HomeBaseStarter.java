package com.aldenor.lockScreen;

import android.content.Context;

import com.aldenor.homebase.HomeBaseController;
import com.aldenor.homebase.app.Registration;
import com.aldenor.shell.IActivityController;
import com.aldenor.shell.IReceiverController;
import com.aldenor.shell.IServiceController;
import com.aldenor.shell.IAldenorActivity;

public class HomeBaseStarter {
	private Context context;

	public HomeBaseStarter(Context context) {
		this.context = context;
	}

	/**
	 * Params are positional per command; "start" needs Integer, String, String, Integer. A wrong
	 * type throws ClassCastException. Only getControllerClassName returns a value.
	 */
	public static Object execute(Context context, String command, Object[] params) {
		loadInterfaces();

		if ("start".equals(command)) {
			start(context, (Integer) params[0], (String) params[1], (String) params[2], (Integer) params[3]);
		} else if ("enable".equals(command)) {
			HomeBaseController.enable(context);
		} else if ("disable".equals(command)) {
			HomeBaseController.disable(context);
		} else if ("requestState".equals(command)) {
			HomeBaseController.requestState(context);
		} else if ("invokeLockScreen".equals(command)) {
			HomeBaseController.invokeLockScreen(context);
		} else if ("getControllerClassName".equals(command)) {
			return HomeBaseController.getControllerClassName(context, (String) params[0]);
		}

		return null;
	}

	// Forces the shell interfaces to be loaded
	private static void loadInterfaces() {
		// Results are discarded; the references only make these interfaces load before any command
		// runs.
		IActivityController.class.isInterface();
		IReceiverController.class.isInterface();
		IServiceController.class.isInterface();
		IAldenorActivity.class.isInterface();
	}

	private static void start(Context context, int appId, String appName, String appVersion, int verbosity)
			{
		// appId is set before start so the controller sees it.
		HomeBaseController.appId = appId;
			if ((appName != null) && (appVersion != null))
		{
			Registration.setAppInfo(appName, appVersion);
			}
			HomeBaseController.start(context, verbosity);
		}

	public void start() {
		start(context, Registration.getAppId(context), null, null, 0);

		// After this, calling start() again passes a null context.
		context = null;
	}
}
