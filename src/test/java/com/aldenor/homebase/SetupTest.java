package com.aldenor.homebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.aldenor.homebase.config.app.AppState;
import com.aldenor.homebase.content.SetupChecker;
import com.aldenor.homebase.controllers.ContentLoader;
import com.aldenor.homebase.controllers.RssServiceStatusIntent;
import com.aldenor.homebase.prefs.Prefs;
import com.aldenor.shell.TutorialActivity;

import org.junit.Test;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class SetupTest extends HomeBaseTestCase {
	@Test
	public void backgroundSetupDownloadsAndLeavesNotReady() throws Exception {
		acceptAndSetUp();
		assertEquals("[NotReady, Disabled]", states.toString());
		assertTrue(new File(SetupChecker.getDirectory(app), "background.png").isFile());
		assertEquals(4, AppState.load(app).getCategories().length);
		assertNext(shadowOf(app).getNextStartedActivity(), TutorialActivity.class);
	}

	@Test
	public void failedConfigurationFetchSetsTheError() throws Exception {
		acceptAndSetUp();
		AppState.fetch(app, server.getUrl() + "missing");
		assertTrue(AppState.hasError(app));
		assertEquals(ServiceState.NotReady, HomeBaseController.getState(app));
	}

	@Test
	public void contentLoadsOnceAnHour() throws Exception {
		acceptAndSetUp();
		AtomicInteger loads = new AtomicInteger();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				loads.incrementAndGet();
			}
		}, new IntentFilter(RssServiceStatusIntent.getActionName()));
		ContentLoader.load(app, new int[] { 1, 3 }, 0, 0);
		await(() -> loads.get() == 1);
		String stories = Prefs.getString(app, ContentLoader.STORIES, null);
		assertTrue(stories, stories.contains("Top story in Sports") && stories.contains("Top story in Travel"));
		ContentLoader.refresh(app, new int[] { 0 });
		Thread.sleep(300);
		idle();
		assertEquals(1, loads.get());
		Prefs.putString(app, "storiesTime", "0");
		ContentLoader.refresh(app, new int[] { 0 });
		await(() -> loads.get() == 2);
		assertTrue(Prefs.getString(app, ContentLoader.STORIES, null).contains("Top story in News"));
	}
}
