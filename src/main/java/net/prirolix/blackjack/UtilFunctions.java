/*
 * Helpers over one private preferences file and over mail. An int saved under a key is read back
 * by the same key, and a key never saved gives the caller's default, or 0 through the short
 * overload. sendEmail only opens a chooser around a send intent, and the user picks the mail app.
 */
package net.prirolix.blackjack;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import net.prirolix.blackjack.tera.R;

public class UtilFunctions {
	public static final String GALLERY_INDEX = "GALLERY_INDEX";
	public static final String PLAY_NOW_INDEX = "PLAY_NOW_INDEX";
	private static final String SETTINGS = "settings";

	public static void saveSettingsInt(Context context, String key, int value) {
		// commit writes at once rather than in the background, so a read right after, such as the
		// next screen's adapter, sees the new value.
		context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	public static int loadSettingsInt(Context context, String key) {
		return loadSettingsInt(context, key, 0);
	}

	public static int loadSettingsInt(Context context, String key, int defaultValue) {
		SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
		return settings.getInt(key, defaultValue);
	}

	public static void sendEmail(Context context, String to, String subject, String body) {
		Intent email = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type keeps the chooser to apps that handle mail.
		email.setType("message/rfc822");
		email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
		email.putExtra(Intent.EXTRA_SUBJECT, subject);
		email.putExtra(Intent.EXTRA_TEXT, body);
		context.startActivity(Intent.createChooser(email, context.getString(R.string.send_email)));
	}
}
