package com.aldenor.homebase;

/** The lock screen's state, decided in this order. */
public enum ServiceState {
	/** The EULA is not accepted. */
	NotAccepted,
	/** The setup is not done. */
	NotReady,
	/** The user turned the lock screen off. */
	Disabled,
	/** The lock screen shows when the screen goes off. */
	Ready
}
