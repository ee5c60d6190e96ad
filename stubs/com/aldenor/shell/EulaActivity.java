// Host stand-in: the shell's activity that runs the EULA screen.
package com.aldenor.shell;

public class EulaActivity extends ShellActivity {
}
