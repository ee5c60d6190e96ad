// Host stand-in: the shell's activity that runs the tutorial.
package com.aldenor.shell;

public class TutorialActivity extends ShellActivity {
}
