/*
 * Robolectric tests of the Play Now and Gallery screens built on the outfit adapters. They check
 * header text, item counts with and without the secret set, the selected set kept across screens,
 * locked pictures and the gallery's options menu. The secret flag is static, so tearDown clears it
 * after each test. The expected headers assume no saved unlock counts, so every set shows 1 of 10
 * unless a test saves a count first.
 */
package net.prirolix.blackjack.amy.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.prirolix.blackjack.OutfitsBaseAdapter;
import net.prirolix.blackjack.UtilFunctions;
import net.prirolix.blackjack.tera.R;

@RunWith(RobolectricTestRunner.class)
public class OutfitScreensTest {

	@After
	public void tearDown() {
		OutfitsBaseAdapter.SecretSetUnlocked = 0;
	}

	private String header(PlayNowActivity screen) {
		return ((TextView)screen.findViewById(R.id.txtGalleryHeader)).getText().toString();
	}

	@Test
	public void playNowShowsTheSelectedSetRemembersItAndOpensTheGame() {
		PlayNowActivity screen = Robolectric.buildActivity(PlayNowActivity.class).setup().get();
		// Nothing is unlocked yet, so set 0 shows 1 of 10, and the header counts sets from 1.
		assertEquals("Outfit 1: 1/10", header(screen));
		Gallery gal = (Gallery)screen.findViewById(R.id.galPlayNow);
		assertEquals(2, gal.getCount());
		gal.setSelection(1);
		// The selection change reaches the screen through the main looper, so the looper is idled
		// before the header is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Outfit 2: 1/10", header(screen));

		// A new screen opens on set 1, which shows the selection was saved.
		screen = Robolectric.buildActivity(PlayNowActivity.class).setup().get();
		gal = (Gallery)screen.findViewById(R.id.galPlayNow);
		assertEquals(1, gal.getSelectedItemPosition());
		// Clicking an item starts the game with that set's index as the Set extra.
		gal.performItemClick(null, 1, 1);
		Intent game = shadowOf(screen).getNextStartedActivity();
		assertEquals(ZPlayActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(1, game.getIntExtra("Set", -1));
	}

	@Test
	public void secretSetAppearsOnceUnlocked() {
		OutfitsBaseAdapter.SecretSetUnlocked = 1;
		PlayNowActivity screen = Robolectric.buildActivity(PlayNowActivity.class).setup().get();
		Gallery gal = (Gallery)screen.findViewById(R.id.galPlayNow);
		// Three sets: the two regular ones plus the secret one.
		assertEquals(3, gal.getCount());
		gal.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Secret outfit: 1/10", header(screen));
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		// The gallery lists every picture, ten per set: 3 × 10 = 30.
		assertEquals(30, ((Gallery)gallery.findViewById(R.id.galPlayNow)).getCount());
	}

	@Test
	public void galleryLocksPicturesAndItsMenuMovesBetweenSets() {
		// Set 0 gets two unlocked pictures, positions 0 and 1.
		UtilFunctions.saveSettingsInt(RuntimeEnvironment.getApplication(), OutfitsBaseAdapter.UNLOCKED_KEY + 0, 2);
		GalleryActivity screen = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		Gallery gal = (Gallery)screen.findViewById(R.id.galPlayNow);
		assertEquals(20, gal.getCount());
		assertTrue(gal.getHeight() > 0);
		// Position 1 is set 0's second picture, which is unlocked, while position 2 is locked and
		// shows the lock picture.
		assertEquals(R.drawable.outfit1_02, resourceShown(gal, 1));
		assertEquals(R.drawable.pics_locked, resourceShown(gal, 2));

		gal.setSelection(2);
		// Menu item 2 on a locked picture only shows a toast and starts nothing.
		shadowOf(screen).clickMenuItem(2);
		assertEquals(screen.getString(R.string.wallpaper_unlock), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
		// Item 3 jumps to the next set's first picture, 10; with no further set, a second press
		// stays there.
		shadowOf(screen).clickMenuItem(3);
		assertEquals(10, gal.getSelectedItemPosition());
		shadowOf(screen).clickMenuItem(3);
		assertEquals(10, gal.getSelectedItemPosition());
		// Item 1 goes back a set each time: from 10 to 0, then stays at 0.
		shadowOf(screen).clickMenuItem(1);
		shadowOf(screen).clickMenuItem(1);
		assertEquals(0, gal.getSelectedItemPosition());

		// On the unlocked picture 0, item 2 opens the wallpaper screen with that drawable's id.
		shadowOf(screen).clickMenuItem(2);
		Intent wallpaper = shadowOf(screen).getNextStartedActivity();
		assertEquals(WallpaperSetActivity.class.getName(), wallpaper.getComponent().getClassName());
		assertEquals(R.drawable.outfit1_01, wallpaper.getIntExtra("WallpaperResId", -1));
	}

	/**
	 * Builds the view for a position and reads which resource its drawable was made from.
	 */
	private int resourceShown(Gallery gal, int position) {
		ImageView view = (ImageView)gal.getAdapter().getView(position, null, gal);
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}
}
