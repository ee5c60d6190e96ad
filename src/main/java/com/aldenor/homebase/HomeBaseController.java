package com.aldenor.homebase;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.aldenor.homebase.app.Registration;
import com.aldenor.homebase.controllers.BackgroundServiceController;
import com.aldenor.homebase.controllers.EulaController;
import com.aldenor.homebase.controllers.HomeController;
import com.aldenor.homebase.controllers.LockScreenIntent;
import com.aldenor.homebase.controllers.ScreenReceiverServiceController;
import com.aldenor.homebase.controllers.TutorialController;
import com.aldenor.homebase.device.DeviceId;
import com.aldenor.homebase.prefs.Prefs;
import com.aldenor.homebase.url.Http;
import com.aldenor.homebase.url.ServiceUrls;

import java.net.URLEncoder;

/** Runs HomeBase: its state, the shell's activities and services, and the events it reports. */
public class HomeBaseController {
	private static final String TAG = "HomeBaseSDK";

	private static final String EULA_ACTIVITY = "com.aldenor.shell.EulaActivity";
	private static final String TUTORIAL_ACTIVITY = "com.aldenor.shell.TutorialActivity";
	private static final String LOCK_SCREEN_ACTIVITY = "com.aldenor.shell.LockScreenActivity";
	private static final String BACKGROUND_SERVICE = "com.aldenor.shell.BackgroundService";
	private static final String SCREEN_RECEIVER_SERVICE = "com.aldenor.shell.ScreenReceiverService";

	/** Each shell class and the controller that runs it. */
	private static final String[][] CONTROLLERS = {
			{ EULA_ACTIVITY, EulaController.class.getName() },
			{ TUTORIAL_ACTIVITY, TutorialController.class.getName() },
			{ LOCK_SCREEN_ACTIVITY, HomeController.class.getName() },
			{ BACKGROUND_SERVICE, BackgroundServiceController.class.getName() },
			{ SCREEN_RECEIVER_SERVICE, ScreenReceiverServiceController.class.getName() } };

	/** Preference keys; the EULA answer is 1 when accepted, -1 when declined. */
	private static final String EULA = "eulaAnswer", TUTORIAL_DONE = "tutorialDone", ENABLED = "enabled";

	/** The host application's id, sent with each event. */
	public static int appId;

	/** Above 0, each state sent is logged. */
	private static int verbosity;

	public static void start(Context context, int verbosity) {
		HomeBaseController.verbosity = verbosity;
		int eula = Prefs.getInt(context, EULA);
		if (eula == 0) {
			startActivity(context, new Intent().setClassName(context, EULA_ACTIVITY));
		} else if (eula > 0) {
			startSetup(context);
		}
		sendState(context);
	}

	public static ServiceState getState(Context context) {
		if (Prefs.getInt(context, EULA) <= 0) {
			return ServiceState.NotAccepted;
		} else if (!BackgroundServiceController.shouldRun(context)) {
			return ServiceState.NotReady;
		} else if (Prefs.getInt(context, ENABLED) == 0) {
			return ServiceState.Disabled;
		}
		return ServiceState.Ready;
	}

	/** Broadcasts the current state. */
	public static void sendState(Context context) {
		String state = getState(context).name();
		if (verbosity > 0) {
			Log.i(TAG, "state " + state);
		}
		context.sendBroadcast(new Intent("com.aldenor.homebasesdk.action.STATE").putExtra("STATE", state));
	}

	public static void requestState(Context context) {
		sendState(context);
	}

	public static void enable(Context context) {
		Prefs.putInt(context, ENABLED, 1);
		context.startService(new Intent().setClassName(context, SCREEN_RECEIVER_SERVICE));
		sendState(context);
	}

	public static void disable(Context context) {
		Prefs.putInt(context, ENABLED, 0);
		context.stopService(new Intent().setClassName(context, SCREEN_RECEIVER_SERVICE));
		sendState(context);
	}

	public static void invokeLockScreen(Context context) {
		if (getState(context) == ServiceState.Ready) {
			showLockScreen(context);
		}
	}

	public static void showLockScreen(Context context) {
		startActivity(context, new Intent().setClassName(context, LOCK_SCREEN_ACTIVITY)
				.putExtra(LockScreenIntent.FROM_LOCK_SCREEN, true));
	}

	/** Closes the lock screen while a call is in progress. */
	public static void onCallActive(Context context) {
		startActivity(context, new Intent().setClassName(context, LOCK_SCREEN_ACTIVITY)
				.putExtra(LockScreenIntent.CLOSE_REQUEST, true));
	}

	/** The name of the controller that runs the given shell activity or service, null for another class. */
	public static String getControllerClassName(Context context, String shellClassName) {
		for (String[] pair : CONTROLLERS) {
			if (pair[0].equals(shellClassName)) {
				return pair[1];
			}
		}
		return null;
	}

	public static void startSetup(Context context) {
		context.startService(new Intent().setClassName(context, BACKGROUND_SERVICE));
	}

	public static void onSetupResult(Context context, boolean ok) {
		if (ok && Prefs.getInt(context, TUTORIAL_DONE) == 0) {
			startActivity(context, new Intent().setClassName(context, TUTORIAL_ACTIVITY));
		}
		if (ok && Prefs.getInt(context, ENABLED) != 0) {
			context.startService(new Intent().setClassName(context, SCREEN_RECEIVER_SERVICE));
		}
		sendState(context);
	}

	public static void onEulaAnswered(Context context, boolean accepted) {
		Prefs.putInt(context, EULA, accepted ? 1 : -1);
		if (accepted) {
			startSetup(context);
		}
		sendState(context);
	}

	public static void onTutorialCompleted(Context context) {
		Prefs.putInt(context, TUTORIAL_DONE, 1);
		enable(context);
	}

	public static void onTutorialFocused(Context context) {
		postEvent(context, "TutorialFocused", null);
	}

	public static void onActivityPaused(Context context) {
		postEvent(context, "ActivityPaused", context.getClass().getName());
	}

	public static void onActivityResumed(Context context) {
		postEvent(context, "ActivityResumed", context.getClass().getName());
	}

	public static void reportCrash(Context context, Throwable throwable) {
		postEvent(context, "Crash", Log.getStackTraceString(throwable));
	}

	private static void startActivity(Context context, Intent intent) {
		context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** POSTs one event to the event bucket, off the main thread. */
	private static void postEvent(Context context, final String event, final String data) {
		final Context appContext = context.getApplicationContext();
		new Thread(() -> {
			String[] fields = { "appId", String.valueOf(appId), "app", Registration.getAppName(),
					"ver", Registration.getAppVersion(), "uid", DeviceId.getAdvertisingId(appContext),
					"event", event, "data", data };
			StringBuilder form = new StringBuilder();
			try {
				for (int i = 0; i < fields.length; i += 2) {
					form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
							.append(fields[i + 1] == null ? "" : URLEncoder.encode(fields[i + 1], "UTF-8"));
				}
				Http.post(ServiceUrls.getEventBucketUrl(), form.toString());
			} catch (Exception e) {
				Log.w(TAG, "event " + event + " not sent", e);
			}
		}).start();
	}
}
