package net.prirolix.blackjack.amy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.prirolix.blackjack.OutfitsBaseAdapter;
import net.prirolix.blackjack.tera.R;

/** One item a set, shown by its newest unlocked picture. */
public class SelectOutfitsAdapter extends OutfitsBaseAdapter {

	public SelectOutfitsAdapter(Context c) {
		super(c);
	}

	@Override
	public int getCount() {
		return _allImageSets.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = new ImageView(_context);
		imageView.setImageResource(getBackgroundImage(position, false));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return imageView;
	}

	/** The set's name and how many of its pictures are unlocked, such as "Outfit 2: 4/10". */
	public char[] getHeaderText(int set) {
		String name = _allImageSets[set] == SECRET_SET
				? _context.getString(R.string.secret_set)
				: _context.getString(R.string.outfit_set, set+1);
		String text = name + ": " + _unlocked[set] + "/" + _allImageSets[set].length;
		return text.toCharArray();
	}
}
