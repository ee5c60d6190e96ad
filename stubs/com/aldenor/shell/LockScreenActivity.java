// Host stand-in: the shell's activity that runs the lock screen.
package com.aldenor.shell;

public class LockScreenActivity extends ShellActivity {
}
