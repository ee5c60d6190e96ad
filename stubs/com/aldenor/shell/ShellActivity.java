// Host stand-in: a shell activity that asks the plug-in for its controller and forwards every lifecycle call to it.
package com.aldenor.shell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.aldenor.lockScreen.HomeBaseStarter;

public class ShellActivity extends Activity implements IAldenorActivity {
	private IActivityController controller;

	/** Creates the plug-in controller that runs the given shell class. */
	static Object createController(Context context, Class<?> shellClass) {
		try {
			String name = (String) HomeBaseStarter.execute(context, "getControllerClassName",
					new Object[] { shellClass.getName() });
			return Class.forName(name).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		controller = (IActivityController) createController(this, getClass());
		controller.onCreate(this, savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		controller.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		controller.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		controller.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		controller.onNewIntent(intent);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		controller.onLowMemory();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		controller.onWindowFocusChanged(hasFocus);
	}
}
