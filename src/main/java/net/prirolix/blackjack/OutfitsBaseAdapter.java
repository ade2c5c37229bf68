package net.prirolix.blackjack;

import android.content.Context;
import android.widget.BaseAdapter;

import net.prirolix.blackjack.tera.R;

/**
 * The outfit sets, ten pictures each, and how many pictures of each set the game has unlocked.
 */
public abstract class OutfitsBaseAdapter extends BaseAdapter {
	/** Above 0 once the secret set is unlocked; set by the main menu. */
	public static int SecretSetUnlocked = 0;
	/** The number of unlocked pictures of set n is saved under this key followed by n. */
	public static final String UNLOCKED_KEY = "UNLOCKED_SET_";

	private static final int[][] REGULAR_SETS = {
		{R.drawable.outfit1_01, R.drawable.outfit1_02, R.drawable.outfit1_03, R.drawable.outfit1_04, R.drawable.outfit1_05,
		 R.drawable.outfit1_06, R.drawable.outfit1_07, R.drawable.outfit1_08, R.drawable.outfit1_09, R.drawable.outfit1_10},
		{R.drawable.outfit2_01, R.drawable.outfit2_02, R.drawable.outfit2_03, R.drawable.outfit2_04, R.drawable.outfit2_05,
		 R.drawable.outfit2_06, R.drawable.outfit2_07, R.drawable.outfit2_08, R.drawable.outfit2_09, R.drawable.outfit2_10}};
	protected static final int[] SECRET_SET = {
		R.drawable.secret_01, R.drawable.secret_02, R.drawable.secret_03, R.drawable.secret_04, R.drawable.secret_05,
		R.drawable.secret_06, R.drawable.secret_07, R.drawable.secret_08, R.drawable.secret_09, R.drawable.secret_10};

	protected Context _context;
	protected int[][] _allImageSets;
	protected Integer[] _unlocked;

	public OutfitsBaseAdapter(Context c) {
		_context = c;
		_allImageSets = REGULAR_SETS;
		if(SecretSetUnlocked > 0)
		{
			_allImageSets = new int[][]{REGULAR_SETS[0], REGULAR_SETS[1], SECRET_SET};
		}
		loadSettings();
	}

	/** Reads how many pictures of each set are unlocked; a set starts with its first one. */
	public void loadSettings() {
		_unlocked = new Integer[_allImageSets.length];
		for(int i=0;i<_allImageSets.length; i++)
		{
			_unlocked[i] = UtilFunctions.loadSettingsInt(_context, UNLOCKED_KEY + i, 1);
		}
	}

	/**
	 * With gallery true, position is set * 10 + picture, and the result is that picture, or -1
	 * while it is locked. Otherwise position is a set, and the result is its newest unlocked
	 * picture.
	 */
	public int getBackgroundImage(int position, boolean gallery) {
		if(gallery)
		{
			int set = position/10;
			int image = position%10;
			if(image >= _unlocked[set].intValue())
				return -1;
			return _allImageSets[set][image];
		}
		return _allImageSets[position][_unlocked[position].intValue()-1];
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
