package com.aldenor.homebase.controllers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Refills the lock screen's stories when new content is stored. */
public class ServiceStatusReceiver extends BroadcastReceiver {
	private final HomeController homeController;

	public ServiceStatusReceiver(HomeController homeController) {
		this.homeController = homeController;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		homeController.mainLayoutController.reset(homeController.getActivity());
	}
}
