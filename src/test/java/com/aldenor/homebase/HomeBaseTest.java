package com.aldenor.homebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;

import com.aldenor.homebase.controllers.HomeController;
import com.aldenor.lockScreen.HomeBaseStarter;
import com.aldenor.shell.LockScreenActivity;
import com.aldenor.shell.ScreenReceiverService;

import org.junit.Test;

public class HomeBaseTest extends HomeBaseTestCase {
	private static final Object[] NONE = {};

	private void command(String extra) {
		app.sendBroadcast(new Intent("com.aldenor.homebasesdk.action.COMMAND").putExtra(extra, true));
		idle();
	}

	@Test
	public void commandsReachTheirResults() throws Exception {
		acceptAndSetUp();
		shadowOf(app).clearNextStartedActivities();
		assertEquals(HomeController.class.getName(), HomeBaseStarter.execute(app, "getControllerClassName",
				new Object[] { LockScreenActivity.class.getName() }));
		HomeBaseStarter.execute(app, "enable", NONE);
		nextService(ScreenReceiverService.class);
		HomeBaseStarter.execute(app, "invokeLockScreen", NONE);
		assertNext(shadowOf(app).getNextStartedActivity(), LockScreenActivity.class);
		command("DISABLE");
		HomeBaseStarter.execute(app, "invokeLockScreen", NONE);
		assertEquals(null, shadowOf(app).getNextStartedActivity());
		command("ENABLE");
		command("GET_STATE");
		command("LOCK_SCREEN");
		assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("fromLockScreen", false));
		HomeBaseStarter.execute(app, "disable", NONE);
		HomeBaseStarter.execute(app, "requestState", NONE);
		await(() -> states.size() == 8);
		assertEquals("[NotReady, Disabled, Ready, Disabled, Ready, Ready, Disabled, Disabled]", states.toString());
	}

	@Test
	public void screenServiceShowsLockScreenUntilACall() throws Exception {
		HomeBaseController.enable(app);
		assertTrue(shadowOf(nextService(ScreenReceiverService.class)).isStoppedBySelf());
		acceptAndSetUp();
		shadowOf(app).clearNextStartedActivities();
		nextService(ScreenReceiverService.class);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		assertTrue(assertNext(shadowOf(app).getNextStartedActivity(), LockScreenActivity.class).getBooleanExtra("fromLockScreen", false));
		app.getSystemService(AudioManager.class).setMode(AudioManager.MODE_IN_CALL);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("closeRequest", false));
	}

	@Test
	public void stateFollowsEulaThenSetupThenEnabled() throws Exception {
		HomeBaseController.enable(app);
		HomeBaseController.onEulaAnswered(app, false);
		assertEquals(ServiceState.NotAccepted, HomeBaseController.getState(app));
		HomeBaseController.onEulaAnswered(app, true);
		assertEquals(ServiceState.NotReady, HomeBaseController.getState(app));
		acceptAndSetUp();
		assertEquals(ServiceState.Ready, HomeBaseController.getState(app));
	}
}
