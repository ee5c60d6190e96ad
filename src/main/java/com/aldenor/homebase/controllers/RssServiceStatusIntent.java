package com.aldenor.homebase.controllers;

import android.content.Intent;

/** Broadcast when new content is stored. */
public class RssServiceStatusIntent extends Intent {
	public RssServiceStatusIntent() {
		super(getActionName());
	}

	public static String getActionName() {
		return "com.aldenor.homebasesdk.action.RSS_STATUS";
	}
}
