/*
 * Stand-in for the Waps ad service (cn.waps.AppConnect), which can't be had here. It holds the
 * members that MainActivity calls and shows no ad: the banner layout it is handed stays empty.
 */
package cn.waps;

import android.content.Context;
import android.widget.LinearLayout;

public class AppConnect {

	private static AppConnect mInstance;

	public static AppConnect getInstance(String appId, String channel, Context context) {
		return getInstance(context);
	}

	public static AppConnect getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new AppConnect();
		}
		return mInstance;
	}

	/**
	 * Shows no ad; the layout is left as it is.
	 */
	public void showBannerAd(Context context, LinearLayout layout) {
	}

	public void close() {
		mInstance = null;
	}
}
