/*
 * Robolectric tests of the launcher screen. The launcher activity must be the main menu, and its
 * buttons must start the play, gallery, instructions, mail and web screens. A set order of buttons
 * unlocks the secret set, and a crash saved by Reporter is mailed at the next start, once. Each
 * test launches through the package manager's launch intent and reads the started intents from the
 * activity's shadow. The secret flag is static and the uncaught exception handler is global, so
 * both are reset around the tests that change them.
 */
package net.prirolix.blackjack.amy.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import net.prirolix.Constants;
import net.prirolix.blackjack.OutfitsBaseAdapter;
import net.prirolix.blackjack.UtilFunctions;
import net.prirolix.blackjack.tera.R;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private Context _context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Clearing the global handler lets each launch install a fresh Reporter, since
		// setErrorReporting installs nothing while a Reporter is already set.
		Thread.setDefaultUncaughtExceptionHandler(null);
	}

	/** Starts the app as the launcher does, from the manifest's MAIN/LAUNCHER activity. */
	private Activity launch() throws Exception {
		Intent launch = _context.getPackageManager().getLaunchIntentForPackage(_context.getPackageName());
		// The launch intent names the activity only as a class-name string, so the class is loaded
		// by reflection.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(main, launch).setup().get();
	}

	private Intent click(Activity menu, int id) {
		menu.findViewById(id).performClick();
		// Returns the intent the click started, or null if it started none.
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void launcherStartsTheMainMenuAndItsButtonsOpenTheirScreens() throws Exception {
		Activity menu = launch();
		assertTrue(menu instanceof AutolaunchActivity);

		assertEquals(PlayNowActivity.class.getName(), click(menu, R.id.ImageButton01).getComponent().getClassName());
		assertEquals(GalleryActivity.class.getName(), click(menu, R.id.ImageButton02).getComponent().getClassName());

		Intent instructions = click(menu, R.id.ImageButton03);
		InstructionsActivity screen = Robolectric.buildActivity(InstructionsActivity.class, instructions).setup().get();
		String text = ((TextView)screen.findViewById(R.id.txtInstructions)).getText().toString();
		assertTrue(text, text.contains("How to play"));

		// The mail button opens a chooser, and the send intent itself travels in its EXTRA_INTENT.
		Intent chooser = click(menu, R.id.ImageButton04);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[]{Constants.email}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(Constants.subject_normal, email.getStringExtra(Intent.EXTRA_SUBJECT));

		Intent dealers = click(menu, R.id.imgOtherDealers);
		assertEquals(Intent.ACTION_VIEW, dealers.getAction());
		assertEquals(Uri.parse(Constants.other_dealers_url), dealers.getData());

		// The last button closes the menu instead of starting a screen.
		menu.findViewById(R.id.ImageButton05).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void secretSequenceUnlocksOnlyInOrder() throws Exception {
		Activity menu = launch();
		ShadowActivity shadow = shadowOf(menu);
		int[] buttons = {R.id.ImageButton03, R.id.ImageButton02, R.id.ImageButton01, R.id.imgOtherDealers};
		// Instructions, Gallery, Other dealers: out of order, so the sequence starts again, and
		// Gallery, Play Now, Other dealers alone is not the whole sequence.
		for(int step : new int[]{0, 1, 3, 1, 2, 3})
		{
			// Each started screen is answered with RESULT_OK, as a return from it would be.
			shadow.receiveResult(click(menu, buttons[step]), Activity.RESULT_OK, null);
		}
		assertEquals(0, OutfitsBaseAdapter.SecretSetUnlocked);
		assertNull(ShadowToast.getLatestToast());

		for(int step = 0; step < 4; step++)
		{
			shadow.receiveResult(click(menu, buttons[step]), Activity.RESULT_OK, null);
		}
		// Completing the order sets the static flag, saves SECRET_SET as 1 and shows a toast.
		assertEquals(1, OutfitsBaseAdapter.SecretSetUnlocked);
		assertEquals(1, UtilFunctions.loadSettingsInt(_context, "SECRET_SET"));
		assertEquals(_context.getString(R.string.unlocked_secret_set), ShadowToast.getTextOfLatestToast());

		// A new start reads the saved flag.
		OutfitsBaseAdapter.SecretSetUnlocked = 0;
		// A fresh launch after the static is cleared shows that startup reloads the flag from
		// settings.
		launch();
		assertEquals(1, OutfitsBaseAdapter.SecretSetUnlocked);
		// Reset so later tests start with the secret set hidden.
		OutfitsBaseAdapter.SecretSetUnlocked = 0;
	}

	@Test
	public void savedCrashReportIsMailedAtTheNextStartOnce() throws Exception {
		launch();
		// The installed handler is the Reporter, and its previous handler is null after setUp, so
		// this call only writes the report file and the test thread keeps running.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
				Thread.currentThread(), new IllegalStateException("dealer crashed"));

		// The second launch finds the report and opens the mail chooser with the stack trace as
		// the body.
		Intent chooser = shadowOf(launch()).getNextStartedActivity();
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[]{Constants.email}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("IllegalStateException: dealer crashed"));

		// The report was deleted once mailed, so a third launch starts nothing.
		assertNull(shadowOf(launch()).getNextStartedActivity());
	}
}
