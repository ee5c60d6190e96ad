// Host stand-in: the shell's type for a plug-in controller that runs one of the shell's activities.
package com.aldenor.shell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface IActivityController {
	void onCreate(Activity activity, Bundle savedInstanceState);

	void onDestroy();

	void onPause();

	void onResume();

	void onNewIntent(Intent intent);

	void onLowMemory();

	void onWindowFocusChanged(boolean hasFocus);
}
