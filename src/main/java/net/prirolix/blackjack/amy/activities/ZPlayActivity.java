/*
 * Plays blackjack against a dealer for the outfit set named by the "Set" extra, and a win raises
 * that set's saved unlock count so its next picture becomes the background. Deal, Hit and Stand
 * share the deck, both hands and the _inHand flag: Deal acts only between hands, Hit and Stand
 * only during one, and showButtons enables the buttons to match. initSounds must run before any
 * card is drawn, since drawCard plays through the static pool. The unlock count is saved under the
 * same key the adapter reads, so reloading the adapter after saving updates the background.
 */
package net.prirolix.blackjack.amy.activities;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.prirolix.blackjack.OutfitsBaseAdapter;
import net.prirolix.blackjack.UtilFunctions;
import net.prirolix.blackjack.amy.SelectOutfitsAdapter;
import net.prirolix.blackjack.tera.R;

/**
 * One game of blackjack against the dealer for the set given in the "Set" extra. A won hand
 * unlocks the set's next picture, which becomes the background.
 */
public class ZPlayActivity extends BaseActivity {
	private static final String[] RANKS = {"A","2","3","4","5","6","7","8","9","10","J","Q","K"};
	private static final String[] SUITS = {"\u2660","\u2665","\u2666","\u2663"};
	/**
	 * Static, so every game screen shares one pool, which initSounds creates only once.
	 */
	private static SoundPool _soundPool;
	private static int _cardSound;

	private int _set;
	private SelectOutfitsAdapter _outfits;
	/** Cards are 0 to 51: the rank is card % 13, the suit card / 13. */
	ArrayList<Integer> _deck = new ArrayList<Integer>();
	ArrayList<Integer> _player = new ArrayList<Integer>();
	ArrayList<Integer> _dealer = new ArrayList<Integer>();
	private boolean _inHand = false;

	public static void initSounds(Context context) {
		if(_soundPool == null)
		{
			// Plays up to two sounds at once on the music stream.
			_soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
			_cardSound = _soundPool.load(context, R.raw.card, 1);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zplay);
		// Without the extra, set 0 is played.
		_set = getIntent().getIntExtra("Set", 0);
		_outfits = new SelectOutfitsAdapter(this);
		showBackground();

		((Button)findViewById(R.id.btnDeal)).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Ignored during a hand, so a second press cannot replace cards already dealt.
				if(_inHand)
					return;
				_deck.clear();
				for(int i=0;i<52;i++)
					_deck.add(i);
				// The full 52-card deck is rebuilt and shuffled for each hand, so no card repeats
				// within a hand.
				Collections.shuffle(_deck);
				_player.clear();
				_dealer.clear();
				// Cards go out in turn: player, dealer, player, dealer.
				drawCard(_player);
				drawCard(_dealer);
				drawCard(_player);
				drawCard(_dealer);
				_inHand = true;
				showHands(R.string.your_turn);
			}});
		((Button)findViewById(R.id.btnHit)).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(!_inHand)
					return;
				drawCard(_player);
				// Going over 21 ends the hand at once: the dealer draws nothing and no picture
				// unlocks.
				if(handValue(_player) > 21)
				{
					_inHand = false;
					showHands(R.string.result_bust);
				}else{
					showHands(R.string.your_turn);
				}
			}});
		((Button)findViewById(R.id.btnStand)).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(!_inHand)
					return;
				_inHand = false;
				// The dealer draws while under 17. An ace and a six count 17 because handValue
				// takes the ace as 11, so she stands on it.
				while(handValue(_dealer) < 17)
					drawCard(_dealer);
				int player = handValue(_player);
				int dealer = handValue(_dealer);
				// A dealer bust or a lower dealer total wins for the player, and equal totals
				// push: player 19 against dealer 17 wins, while 17 against 17 pushes.
				if(dealer > 21 || dealer < player)
				{
					unlockNextPicture();
					showHands(R.string.result_win);
				}else if(dealer > player){
					showHands(R.string.result_lose);
				}else{
					showHands(R.string.result_push);
				}
			}});
		showButtons();
	}

	private void drawCard(ArrayList<Integer> hand) {
		// Takes the front card of the shuffled list.
		hand.add(_deck.remove(0));
		_soundPool.play(_cardSound, 1, 1, 0, 0, 1);
	}

	/** Aces count 11, or 1 each while 11 would take the hand over 21. */
	static int handValue(List<Integer> hand) {
		int total = 0;
		int aces = 0;
		for(int card : hand)
		{
			// Rank 0 is the ace. Ranks 1 to 8 are the two to the nine and score rank + 1, and
			// ranks 9 to 12 are the ten to the king and score 10.
			int rank = card % 13;
			if(rank == 0)
			{
				aces++;
				total += 11;
			}else{
				total += Math.min(rank+1, 10);
			}
		}
		// Each pass turns one ace from 11 into 1: ace, ace and king start at 32, drop to 22, then
		// to 12.
		while(total > 21 && aces > 0)
		{
			total -= 10;
			aces--;
		}
		return total;
	}

	private String handText(ArrayList<Integer> hand, int shown) {
		String text = "";
		for(int i=0;i<hand.size();i++)
		{
			int card = hand.get(i);
			// Cards from index shown onward print as ??. The ten of spades, card 9, prints as
			// RANKS[9] plus SUITS[0].
			text += i < shown ? RANKS[card % 13] + SUITS[card / 13] + " " : "?? ";
		}
		return text.trim();
	}

	/** During a hand the dealer's second card stays face down, and her total counts only the first. */
	private void showHands(int result) {
		// Once the hand ends, every dealer card shows.
		int shown = _inHand ? 1 : _dealer.size();
		((TextView)findViewById(R.id.txtDealer)).setText(
				getString(R.string.dealer_hand, handText(_dealer, shown), handValue(_dealer.subList(0, shown))));
		((TextView)findViewById(R.id.txtPlayer)).setText(
				getString(R.string.player_hand, handText(_player, _player.size()), handValue(_player)));
		((TextView)findViewById(R.id.txtResult)).setText(result);
		showButtons();
	}

	private void showButtons() {
		findViewById(R.id.btnDeal).setEnabled(!_inHand);
		findViewById(R.id.btnHit).setEnabled(_inHand);
		findViewById(R.id.btnStand).setEnabled(_inHand);
	}

	private void unlockNextPicture() {
		String key = OutfitsBaseAdapter.UNLOCKED_KEY + _set;
		// Read from settings, defaulting to 1 as loadSettings does, since each set starts with its
		// first picture.
		int unlocked = UtilFunctions.loadSettingsInt(this, key, 1);
		// Each set has ten pictures, so a win at 10 of 10 saves nothing.
		if(unlocked < 10)
		{
			UtilFunctions.saveSettingsInt(this, key, unlocked+1);
			// Reloads the counts so getBackgroundImage sees the new picture.
			_outfits.loadSettings();
			showBackground();
		}
	}

	private void showBackground() {
		((ImageView)findViewById(R.id.imgBackground)).setImageResource(_outfits.getBackgroundImage(_set, false));
	}
}
