// Host stand-in: the shell's type for a plug-in controller that runs one of the shell's receivers.
package com.aldenor.shell;

import android.content.Context;
import android.content.Intent;

public interface IReceiverController {
	void onReceive(Context context, Intent intent);
}
