/*
 * Supplies gallery thumbnails for every image of every outfit set by flattening the two-level
 * _allImageSets array into one position range. Images that are not yet unlocked in their set show
 * a shared locked picture instead.
 */
package net.prirolix.blackjack.amy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.prirolix.blackjack.OutfitsBaseAdapter;
import net.prirolix.blackjack.tera.R;

public class GalleryOutfitsAdapter extends OutfitsBaseAdapter {

	public GalleryOutfitsAdapter(Context c) {
		super(c);
	}

	@Override
	public int getCount() {
		int total = 0;
		for(int i=0;i<_allImageSets.length; i++)
		{
			total+=_allImageSets[i].length;
		}
		return total;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Positions map to sets in blocks of ten, so position 23 gives set 2, image 3.
		int setPosition = position/10;
		int imageIndex = position%10;
		
		ImageView imageView = new ImageView(_context);
		// _unlocked holds how many leading images of a set are open: a value of 4 shows images 0
		// to 3, and 0 shows none.
		boolean isUnlocked = imageIndex <= _unlocked[setPosition].intValue()-1;
		if(isUnlocked)
		{
			imageView.setImageResource(_allImageSets[setPosition][imageIndex]);
		}else{
			imageView.setImageResource(R.drawable.pics_locked);
		}
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return imageView;
	}
}
