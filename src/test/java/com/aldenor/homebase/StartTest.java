package com.aldenor.homebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldenor.lockScreen.HomeBaseStarter;
import com.aldenor.shell.EulaActivity;

import org.junit.Test;

public class StartTest extends HomeBaseTestCase {
	@Test
	public void startOpensEulaAndBroadcastsNotAccepted() throws Exception {
		HomeBaseStarter.execute(app, "start", new Object[] { 7, "Demo", "1.0", 1 });
		await(() -> !states.isEmpty());
		assertEquals("[NotAccepted]", states.toString());
		String shown = texts(nextActivity(EulaActivity.class));
		assertTrue(shown, shown.contains("Thank you for downloading\nSample Shell!"));
		new HomeBaseStarter(app).start();
		assertEquals(42, HomeBaseController.appId);
	}
}
