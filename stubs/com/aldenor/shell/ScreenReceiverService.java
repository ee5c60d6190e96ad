// Host stand-in: the shell's service that runs the screen on/off service.
package com.aldenor.shell;

public class ScreenReceiverService extends ShellService {
}
