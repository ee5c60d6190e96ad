// Host stand-in: marks the shell's activities.
package com.aldenor.shell;

public interface IAldenorActivity {
}
