/*
 * Lets the player pick an outfit set from a Gallery and start a game with it. Tapping a set starts
 * ZPlayActivity with the position as the Set extra. Selecting a set updates the header text and
 * saves the position so the screen reopens on it. The shared layout's ad is hidden here, and
 * onResume reloads the adapter's settings so the list and header reflect values stored since the
 * screen was last shown.
 */
package net.prirolix.blackjack.amy.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;

import com.admob.android.ads.AdView;

import net.prirolix.blackjack.UtilFunctions;
import net.prirolix.blackjack.amy.SelectOutfitsAdapter;
import net.prirolix.blackjack.tera.R;

public class PlayNowActivity extends BaseActivity {
	
    private SelectOutfitsAdapter _playOutfits;
	
    /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		_playOutfits = new SelectOutfitsAdapter(this);
		
        setContentView(R.layout.playnow);
        
        Gallery gal = (Gallery) findViewById(R.id.galPlayNow);
        
        // Both listeners are attached before the adapter and the restored selection are set.
        gal.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent myIntent = new Intent(PlayNowActivity.this, ZPlayActivity.class);
            	myIntent.putExtra("Set", position);
            	startActivity(myIntent);
			}});
        gal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				setHeaderText(position);
				UtilFunctions.saveSettingsInt(PlayNowActivity.this, UtilFunctions.PLAY_NOW_INDEX, position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}});
        
        gal.setAdapter(_playOutfits); 
        int galIndex = UtilFunctions.loadSettingsInt(
        		PlayNowActivity.this,
        		UtilFunctions.PLAY_NOW_INDEX);
        int total = _playOutfits.getCount();
        // Restores the saved position only while it is still inside the adapter's count.
        if(galIndex < total)
        {
			gal.setSelection(galIndex, false);
        }
        
        AdView ad = (AdView) findViewById(R.id.adGallery);
        ad.setVisibility(View.GONE);
	}
	protected void setHeaderText(int set){
		TextView tv = (TextView)findViewById(R.id.txtGalleryHeader);
		// The header text comes from the adapter as a char array for the given set.
		char[] value = _playOutfits.getHeaderText(set);
		tv.setText(value , 0, value.length);
	}
	
	@Override
    protected void onResume() {
            super.onResume();
            // Reloads stored settings and redraws the gallery, then sets the header directly for
            // the current position rather than waiting for a selection callback.
            _playOutfits.loadSettings();
            _playOutfits.notifyDataSetChanged();
            Gallery gal = (Gallery) findViewById(R.id.galPlayNow);
            setHeaderText(gal.getSelectedItemPosition());
    }
}
