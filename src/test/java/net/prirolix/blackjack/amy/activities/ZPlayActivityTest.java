/*
 * Robolectric tests of the blackjack screen, which is reached as a player reaches it, by clicking
 * set 0 on Play Now and using the intent that starts. Each hand is dealt with the real button,
 * then the package-visible deck and hand lists are overwritten to fix the outcome, and later draws
 * come from the front of the stacked deck. Sounds are set up first because each drawn card plays
 * through the static pool.
 */
package net.prirolix.blackjack.amy.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.prirolix.blackjack.OutfitsBaseAdapter;
import net.prirolix.blackjack.UtilFunctions;
import net.prirolix.blackjack.tera.R;

@RunWith(RobolectricTestRunner.class)
public class ZPlayActivityTest {
	// Cards are suit * 13 + rank, rank 0 the ace: these are spades.
	private static final int ACE = 0, FIVE = 4, SIX = 5, SEVEN = 6, NINE = 8, TEN = 9, KING = 12;
	private ZPlayActivity _game;

	@Before
	public void setUp() {
		ZPlayActivity.initSounds(RuntimeEnvironment.getApplication());
		PlayNowActivity playNow = Robolectric.buildActivity(PlayNowActivity.class).setup().get();
		((Gallery)playNow.findViewById(R.id.galPlayNow)).performItemClick(null, 0, 0);
		// The intent started by Play Now carries Set 0.
		_game = Robolectric.buildActivity(ZPlayActivity.class, shadowOf(playNow).getNextStartedActivity()).setup().get();
	}

	/** Deals, then stacks the hands and the deck. */
	private void deal(Integer[] player, Integer[] dealer, Integer... deck) {
		// Dealing first sets _inHand and enables Hit and Stand, and the stacked lists then replace
		// the random cards.
		click(R.id.btnDeal);
		_game._player.clear();
		_game._player.addAll(Arrays.asList(player));
		_game._dealer.clear();
		_game._dealer.addAll(Arrays.asList(dealer));
		_game._deck.clear();
		_game._deck.addAll(Arrays.asList(deck));
	}

	private void click(int id) {
		_game.findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView)_game.findViewById(id)).getText().toString();
	}

	@Test
	public void aWinUnlocksAndShowsTheSetsNextPicture() {
		// Player 19 against dealer 17, who stands without drawing.
		deal(new Integer[]{TEN, NINE}, new Integer[]{TEN, SEVEN});
		// During the hand the dealer's second card is hidden.
		assertTrue(text(R.id.txtDealer), text(R.id.txtDealer).contains(" ?? "));
		click(R.id.btnStand);
		assertEquals(_game.getString(R.string.result_win), text(R.id.txtResult));
		// Once the hand ends, both cards and the full total show.
		assertEquals("Dealer: 10\u2660 7\u2660 (17)", text(R.id.txtDealer));
		// The win raised set 0's count from the default 1 to 2.
		assertEquals(2, UtilFunctions.loadSettingsInt(_game, OutfitsBaseAdapter.UNLOCKED_KEY + 0));
		ImageView background = (ImageView)_game.findViewById(R.id.imgBackground);
		assertEquals(R.drawable.outfit1_02, shadowOf(background.getDrawable()).getCreatedFromResId());

		PlayNowActivity playNow = Robolectric.buildActivity(PlayNowActivity.class).setup().get();
		// Play Now reads the same saved count.
		assertEquals("Outfit 1: 2/10", ((TextView)playNow.findViewById(R.id.txtGalleryHeader)).getText().toString());
	}

	@Test
	public void acesCountElevenOrOne() {
		// Ace and king make 21. Ace, ace and nine start at 31 and one ace drops to 1 for 21. Ace,
		// ace and king go 32, 22, then 12.
		assertEquals(21, ZPlayActivity.handValue(Arrays.asList(ACE, KING)));
		assertEquals(21, ZPlayActivity.handValue(Arrays.asList(ACE, ACE, NINE)));
		assertEquals(12, ZPlayActivity.handValue(Arrays.asList(ACE, ACE, KING)));
	}

	@Test
	public void hitOverTwentyOneBustsAtOnce() {
		// Player 19 hits a five for 24 and busts.
		deal(new Integer[]{TEN, NINE}, new Integer[]{TEN, SEVEN}, FIVE);
		click(R.id.btnHit);
		assertEquals(_game.getString(R.string.result_bust), text(R.id.txtResult));
		// The dealer drew nothing.
		assertEquals(2, _game._dealer.size());
		click(R.id.btnStand);
		// Stand after a bust is ignored, so the result stays the same.
		assertEquals(_game.getString(R.string.result_bust), text(R.id.txtResult));
		// Nothing was unlocked.
		assertEquals(1, UtilFunctions.loadSettingsInt(_game, OutfitsBaseAdapter.UNLOCKED_KEY + 0, 1));
	}

	@Test
	public void dealerDrawsToSeventeenThenTheTotalsDecide() {
		// Dealer 16 draws the five for 21 and beats 20, and the ten stays in the deck.
		deal(new Integer[]{TEN, KING}, new Integer[]{TEN, SIX}, FIVE, TEN);
		click(R.id.btnStand);
		assertEquals(3, _game._dealer.size());
		assertEquals(_game.getString(R.string.result_lose), text(R.id.txtResult));

		// Dealer 17 stands at once, and 17 against 17 pushes.
		deal(new Integer[]{TEN, SEVEN}, new Integer[]{TEN, SEVEN}, FIVE);
		click(R.id.btnStand);
		assertEquals(2, _game._dealer.size());
		assertEquals(_game.getString(R.string.result_push), text(R.id.txtResult));

		// Dealer 16 draws the ten and busts at 26, so player 15 wins.
		deal(new Integer[]{TEN, FIVE}, new Integer[]{TEN, SIX}, TEN);
		click(R.id.btnStand);
		assertEquals(_game.getString(R.string.result_win), text(R.id.txtResult));
	}

	@Test
	public void buttonsWorkOnlyInTurn() {
		// Before any deal, Hit and Stand do nothing.
		click(R.id.btnHit);
		click(R.id.btnStand);
		assertTrue(_game._player.isEmpty());
		assertEquals(_game.getString(R.string.press_deal), text(R.id.txtResult));

		click(R.id.btnDeal);
		ArrayList<Integer> dealt = new ArrayList<Integer>(_game._player);
		// A second Deal during a hand is ignored and the cards stay the same.
		click(R.id.btnDeal);
		assertEquals(dealt, _game._player);
	}
}
