/*
 * Robolectric tests of the wallpaper screen, which is started with a drawable id in the
 * WallpaperResId extra. The first test moves the rotation, scaling and resolution bars, opens a
 * second screen to see them restored, then sets the wallpaper and checks its size. The second
 * passes -1 and expects the screen to close. Setting the wallpaper completes after the click
 * returns, so both tests poll up to 100 times at 50 ms, about five seconds, before asserting.
 */
package net.prirolix.blackjack.amy.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.prirolix.blackjack.tera.R;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSetActivityTest {

	private WallpaperSetActivity start(int resId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperSetActivity.class);
		return Robolectric.buildActivity(WallpaperSetActivity.class, intent.putExtra("WallpaperResId", resId)).setup().get();
	}

	private String text(WallpaperSetActivity screen, int id) {
		return ((TextView)screen.findViewById(id)).getText().toString();
	}

	@Test
	public void barsAreRememberedAndTheButtonSetsAWallpaperOfTheChosenSize() throws Exception {
		WallpaperSetActivity screen = start(R.drawable.outfit1_01);
		// The default resolution, before any bar moves.
		assertEquals("480x854", text(screen, R.id.resolution_value));
		((SeekBar)screen.findViewById(R.id.rotation_bar)).setProgress(90);
		((SeekBar)screen.findViewById(R.id.scaling_bar)).setProgress(0);
		((SeekBar)screen.findViewById(R.id.resolution_bar)).setProgress(3);

		// The second screen reads back the values the first one saved.
		screen = start(R.drawable.outfit1_01);
		assertEquals("90", text(screen, R.id.rotation_value));
		// Scaling progress 0 shows as 0.1, not 0.
		assertEquals("0.1", text(screen, R.id.scaling_value));
		assertEquals("320x480", text(screen, R.id.resolution_value));

		screen.findViewById(R.id.btnSetWallpaper).performClick();
		for(int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++)
		{
			Thread.sleep(50);
			// Idling the main looper lets the result posted back from the wallpaper work run and
			// show its toast.
			shadowOf(Looper.getMainLooper()).idle();
		}
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(320, wallpaper.getWidth());
		assertEquals(480, wallpaper.getHeight());
		assertEquals(screen.getString(R.string.wallpaper_set_notification), ShadowToast.getTextOfLatestToast());
		// Once the work is done, the button is enabled again.
		assertTrue(screen.findViewById(R.id.btnSetWallpaper).isEnabled());
	}

	@Test
	public void noPictureGivenClosesTheScreen() throws Exception {
		// -1 is the value the adapter gives for a locked picture.
		WallpaperSetActivity screen = start(-1);
		screen.findViewById(R.id.btnSetWallpaper).performClick();
		for(int i = 0; i < 100 && !screen.isFinishing(); i++)
		{
			Thread.sleep(50);
		}
		assertTrue(screen.isFinishing());
	}
}
