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
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Runs the plug-in as the shell does, against the vendor server's stand-in. */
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
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The form the event bucket got for the named event. */
    protected static Map<String, String> awaitEvent(String event) throws InterruptedException {
        await(() -> server.events.stream().anyMatch(form -> event.equals(form.get("event"))));
        return server.events.stream().filter(form -> event.equals(form.get("event"))).findFirst().get();
    }

    /** Runs the next activity the plug-in started through its shell class. */
    protected <T extends Activity> ActivityController<T> nextActivity(Class<T> shellClass) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(shellClass.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(shellClass, intent).setup();
    }

    /** Creates and starts the next service the plug-in started through its shell class. */
    protected <T extends Service> T nextService(Class<T> shellClass) {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(shellClass.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(shellClass, intent).create().startCommand(0, 1).get();
    }

    /** Accepts the EULA and runs the setup it starts. */
    protected void acceptAndSetUp() throws InterruptedException {
        HomeBaseController.onEulaAnswered(app, true);
        nextService(BackgroundService.class);
        await(() -> HomeBaseController.getState(app) != ServiceState.NotReady);
    }

    /** The texts a view tree shows, one a line. */
    protected static String texts(View view) {
        if (view instanceof ViewGroup) {
            StringBuilder texts = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
            return texts.toString();
        }
        return view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
    }

    /** Clicks the view that shows the given text. */
    protected static void click(View view, String text) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        } else if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        }
    }
}
