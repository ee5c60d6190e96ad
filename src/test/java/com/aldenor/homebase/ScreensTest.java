package com.aldenor.homebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.PowerManager;

import com.aldenor.homebase.controllers.ContentLoader;
import com.aldenor.homebase.prefs.Prefs;
import com.aldenor.lockScreen.HomeBaseStarter;
import com.aldenor.shell.BackgroundService;
import com.aldenor.shell.EulaActivity;
import com.aldenor.shell.LockScreenActivity;
import com.aldenor.shell.ScreenReceiverService;
import com.aldenor.shell.TutorialActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

public class ScreensTest extends HomeBaseTestCase {
	@Test
	public void eulaOkStartsSetupAndReportsResumeAndPause() throws Exception {
		HomeBaseStarter.execute(app, "start", new Object[] { 7, "Demo", "1.0", 0 });
		ActivityController<EulaActivity> eula = Robolectric.buildActivity(EulaActivity.class,
				assertNext(shadowOf(app).getNextStartedActivity(), EulaActivity.class)).setup();
		String shown = texts(eula.get());
		assertTrue(shown, shown.contains("\nOK\nCancel\n"));
		Map<String, String> resumed = awaitEvent("ActivityResumed");
		assertEquals("7 Demo 1.0 " + EulaActivity.class.getName(),
				String.join(" ", resumed.get("appId"), resumed.get("app"), resumed.get("ver"), resumed.get("data")));
		click(eula.get(), "OK");
		assertTrue(eula.get().isFinishing());
		assertNext(shadowOf(app).getNextStartedService(), BackgroundService.class);
		eula.pause();
		awaitEvent("ActivityPaused");
	}

	@Test
	public void eulaCancelStartsNothing() throws Exception {
		HomeBaseStarter.execute(app, "start", new Object[] { 7, "Demo", "1.0", 0 });
		click(nextActivity(EulaActivity.class), "Cancel");
		assertEquals(ServiceState.NotAccepted, HomeBaseController.getState(app));
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void tutorialSavesCategoriesAndEnables() throws Exception {
		acceptAndSetUp();
		Activity tutorial = nextActivity(TutorialActivity.class);
		await(() -> Prefs.getString(app, ContentLoader.STORIES, null) != null);
		tutorial.onWindowFocusChanged(true);
		awaitEvent("TutorialFocused");
		click(tutorial, "Sports");
		click(tutorial, "Travel");
		click(tutorial, "Done");
		assertEquals(0b1010, Prefs.getInt(app, "selectedCategories"));
		await(() -> Prefs.getString(app, ContentLoader.STORIES, "").contains("Top story in Travel"));
		assertTrue(tutorial.isFinishing());
		assertEquals(ServiceState.Ready, HomeBaseController.getState(app));
		assertNext(shadowOf(app).getNextStartedService(), ScreenReceiverService.class);
	}

	@Test
	public void tutorialWithoutCategoriesRunsSetupAgain() {
		click(Robolectric.buildActivity(TutorialActivity.class).setup().get(), "Set up");
		assertNext(shadowOf(app).getNextStartedService(), BackgroundService.class);
	}

	@Test
	public void lockScreenShowsStoriesAndAnswersItsControls() throws Exception {
		acceptAndSetUp();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		HomeBaseController.enable(app);
		shadowOf(app).clearNextStartedActivities();
		HomeBaseController.showLockScreen(app);
		ActivityController<LockScreenActivity> lock = Robolectric.buildActivity(LockScreenActivity.class,
				shadowOf(app).getNextStartedActivity()).setup();
		Activity screen = lock.get();
		ContentLoader.load(app, new int[] { 2 }, 0, 0);
		await(() -> texts(screen).startsWith("Top story in Science\n"));
		click(screen, "Top story in Science");
		assertEquals("http://stories.example/2", shadowOf(screen).getNextStartedActivity().getDataString());
		click(screen, "News");
		assertEquals(1, Prefs.getInt(app, "selectedCategories"));
		await(() -> texts(screen).startsWith("Top story in News\n"));
		click(screen, "Disable");
		assertEquals(ServiceState.Disabled, HomeBaseController.getState(app));
		click(screen, "Enable");
		assertEquals(ServiceState.Ready, HomeBaseController.getState(app));
		assertTrue(texts(screen).contains("Disable"));
		click(screen, "Feedback");
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
		assertTrue(awaitEvent("Crash").get("data").contains("IllegalStateException: boom"));
		Prefs.putString(app, ContentLoader.STORIES, "[{title:Fresh}]");
		lock.newIntent(new Intent());
		assertTrue(texts(screen).startsWith("Fresh\n"));
		click(screen, "Unlock");
		assertTrue(screen.isFinishing());
		lock.destroy();
		assertEquals(handler, Thread.getDefaultUncaughtExceptionHandler());
		lock = Robolectric.buildActivity(LockScreenActivity.class).setup();
		lock.newIntent(new Intent().putExtra("closeRequest", true));
		assertTrue(lock.get().isFinishing());
		lock = Robolectric.buildActivity(LockScreenActivity.class).setup();
		shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
		lock.get().onLowMemory();
		assertTrue(lock.get().isFinishing());
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(intent -> intent.hasExtra("LOCK_SCREEN")));
	}
}
