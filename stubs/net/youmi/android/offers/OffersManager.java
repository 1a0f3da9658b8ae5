// Stand-in for the net.youmi.android ad SDK, which no registry serves: the offers wall is only logged.
package net.youmi.android.offers;

import android.content.Context;
import android.util.Log;

public class OffersManager {
	private static final OffersManager INSTANCE = new OffersManager();

	public static OffersManager getInstance(Context context) {
		return INSTANCE;
	}

	public void showOffersWall() {
		Log.i("OffersManager", "offers wall asked for");
	}
}
