// Host stand-in: the shell's type for a plug-in controller that runs one of the shell's services.
package com.aldenor.shell;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public interface IServiceController {
	IBinder onBind(Intent intent);

	void onCreate(Service service);

	void onDestroy();

	int onStartCommand(Intent intent, int flags, int startId);
}
