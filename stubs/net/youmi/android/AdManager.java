// Stand-in for the net.youmi.android ad SDK, which no registry serves: it makes no network calls.
package net.youmi.android;

import android.content.Context;

public class AdManager {
	private static final AdManager INSTANCE = new AdManager();

	public static AdManager getInstance(Context context) {
		return INSTANCE;
	}

	/** The stand-in has no ad server to register with, so the app id and secret are not used. */
	public void init(String appId, String appSecret, boolean testMode) {
	}
}
