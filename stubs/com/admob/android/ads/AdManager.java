// Stand-in for the old AdMob SDK's settings, which no package registry serves: it only keeps the
// publisher id.
package com.admob.android.ads;

public class AdManager {
	private static String _publisherId;

	public static void setPublisherId(String publisherId) {
		_publisherId = publisherId;
	}
}
