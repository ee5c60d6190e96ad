package com.aldenor.homebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldenor.server.VendorServer;
import com.aldenor.shell.BackgroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Runs the plug-in through the shell's classes against the vendor server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class HomeBaseTestCase {
	protected static VendorServer server;

	protected Application app;

	/** The states broadcast, in order. */
	protected final List<String> states = new CopyOnWriteArrayList<>();

	@Before
	public void setUp() throws IOException {
		if (server == null) {
			server = new VendorServer();
		}
		System.setProperty("homebase.baseUrl", server.getUrl());
		System.setProperty("homebase.eventsUrl", server.getUrl());
		server.events.clear();
		app = RuntimeEnvironment.getApplication();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				states.add(intent.getStringExtra("STATE"));
			}
		}, new IntentFilter("com.aldenor.homebasesdk.action.STATE"));
	}

	@After
	public void tearDown() {
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	/** Idles the main looper until the condition holds. */
	protected static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The form the event bucket got for the named event. */
	protected static Map<String, String> awaitEvent(String event) throws InterruptedException {
		await(() -> server.events.stream().anyMatch(form -> event.equals(form.get("event"))));
		return server.events.stream().filter(form -> event.equals(form.get("event"))).findFirst().get();
	}

	/** Checks the next intent the plug-in started is for the given shell class. */
	protected static Intent assertNext(Intent intent, Class<?> shellClass) {
		assertEquals(shellClass.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Runs the next activity the plug-in started through its shell class. */
	protected <T extends Activity> T nextActivity(Class<T> shellClass) {
		return Robolectric.buildActivity(shellClass, assertNext(shadowOf(app).getNextStartedActivity(), shellClass)).setup().get();
	}

	/** Creates and starts the next service the plug-in started through its shell class. */
	protected <T extends Service> T nextService(Class<T> shellClass) {
		Intent intent = assertNext(shadowOf(app).getNextStartedService(), shellClass);
		return Robolectric.buildService(shellClass, intent).create().startCommand(0, 1).get();
	}

	/** Accepts the EULA and runs the setup it starts, up to its result's state. */
	protected void acceptAndSetUp() throws InterruptedException {
		idle();
		int sent = states.size();
		shadowOf(app).clearStartedServices();
		HomeBaseController.onEulaAnswered(app, true);
		nextService(BackgroundService.class);
		await(() -> states.size() > sent + 1);
	}

	/** The texts an activity shows, one a line. */
	protected static String texts(Activity activity) {
		StringBuilder texts = new StringBuilder();
		visit(activity.getWindow().getDecorView(), view -> texts.append(((TextView) view).getText()).append('\n'));
		return texts.toString();
	}

	/** Clicks the view of an activity that shows the given text. */
	protected static void click(Activity activity, String text) {
		visit(activity.getWindow().getDecorView(), view -> {
			if (text.equals(((TextView) view).getText().toString())) {
				view.performClick();
			}
		});
	}

	private static void visit(View view, java.util.function.Consumer<View> action) {
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				visit(((ViewGroup) view).getChildAt(i), action);
			}
		} else if (view instanceof TextView) {
			action.accept(view);
		}
	}
}
