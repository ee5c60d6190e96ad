// Host stand-in: the shell's service that runs the background setup.
package com.aldenor.shell;

public class BackgroundService extends ShellService {
}
