package com.aldenor.homebase;

import android.app.Activity;
import android.content.Intent;

import com.aldenor.homebase.controllers.ContentLoader;
import com.aldenor.homebase.prefs.Prefs;
import com.aldenor.lockScreen.HomeBaseStarter;
import com.aldenor.shell.BackgroundService;
import com.aldenor.shell.EulaActivity;
import com.aldenor.shell.LockScreenActivity;
import com.aldenor.shell.ScreenReceiverService;
import com.aldenor.shell.TutorialActivity;

import org.junit.Test;

/** The start: runs HomeBase as the shell does, printing each screen, the states and the events. */
public class HomeBaseExample extends HomeBaseTestCase {
	@Test
	public void run() throws Exception {
		HomeBaseStarter.execute(app, "start", new Object[] { 42, "Sample Shell", "1.0", 1 });
		Activity eula = nextActivity(EulaActivity.class);
		System.out.println("EULA screen:\n" + texts(eula));
		click(eula, "OK");
		nextService(BackgroundService.class);
		await(() -> states.size() == 3);
		Activity tutorial = nextActivity(TutorialActivity.class);
		System.out.println("Tutorial screen:\n" + texts(tutorial));
		await(() -> Prefs.getString(app, ContentLoader.STORIES, null) != null);
		click(tutorial, "News");
		click(tutorial, "Science");
		click(tutorial, "Done");
		nextService(ScreenReceiverService.class);
		await(() -> Prefs.getString(app, ContentLoader.STORIES, "").contains("Science"));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		System.out.println("Lock screen after the screen went off:\n" + texts(nextActivity(LockScreenActivity.class)));
		System.out.println("States broadcast: " + states + "\nEvents received: " + server.events);
	}
}
