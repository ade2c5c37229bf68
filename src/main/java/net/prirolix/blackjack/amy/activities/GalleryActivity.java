/*
 * Browses every outfit image in a Gallery, remembering the selected position across visits and
 * jumping between sets of ten through the options menu. It reuses the play-now layout, turning the
 * header into a link that composes a more-content email and hiding the footer. An ad is shown, and
 * a Timer refreshes it every 30 seconds while the screen is in the foreground; onResume creates
 * the timer and onPause discards it. The wallpaper menu item hands the selected image's resource
 * id to WallpaperSetActivity.
 */
package net.prirolix.blackjack.amy.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.Toast;

import com.admob.android.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

import net.prirolix.Constants;
import net.prirolix.blackjack.UtilFunctions;
import net.prirolix.blackjack.amy.GalleryOutfitsAdapter;
import net.prirolix.blackjack.tera.R;

public class GalleryActivity extends BaseActivity {

	private AdView _ad;
	/**
	 * Non-null only between onResume and onPause; the null check in onResume depends on onPause
	 * clearing it.
	 */
	private Timer _timer;
	private TimerTask _tt;
	private Gallery _gal;
    private GalleryOutfitsAdapter _galleryOutfits;
    
    /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		_galleryOutfits = new GalleryOutfitsAdapter(this);
        
        setContentView(R.layout.playnow);
        
        TextView tv = (TextView)findViewById(R.id.txtGalleryHeader);
        tv.setOnClickListener(new View.OnClickListener(){
  			@Override
  			public void onClick(View arg0) {
  				UtilFunctions.sendEmail(
  						GalleryActivity.this, 
						Constants.email, 
						Constants.subject_more_content, 
						Constants.body_more_content);	
  			}});
        tv.setText(R.string.tap_here_to_request_more_content);
        
        TextView tvFooter = (TextView)findViewById(R.id.txtGalleryFooter);
        tvFooter.setVisibility(View.GONE);
        
        _gal = (Gallery) findViewById(R.id.galPlayNow);
        _gal.setAdapter(_galleryOutfits);
        
        _gal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Saved on every selection change, so reopening the gallery returns to the last
				// image viewed.
				UtilFunctions.saveSettingsInt(GalleryActivity.this, UtilFunctions.GALLERY_INDEX, position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}});
        int galIndex = UtilFunctions.loadSettingsInt(
        		GalleryActivity.this,
        		UtilFunctions.GALLERY_INDEX);
        int total = _galleryOutfits.getCount();
        // The stored index is applied only while it lies inside the current count, so a shorter
        // image list falls back to the default selection.
        if(galIndex < total)
        {
			_gal.setSelection(galIndex, false);
        }
        _ad = (AdView) findViewById(R.id.adGallery);
        _ad.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// A cancelled Timer cannot schedule again, so it is dropped here and onResume builds a new
		// one with a new task.
		_timer.cancel();
		_timer.purge();
		_tt.cancel();
		_timer = null;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		if(_timer == null)
		{
			_tt = new TimerTask() {
				@Override
				public void run() {
					_ad.requestFreshAd();
				}};
			_timer = new Timer();
			// The first refresh runs at once, then every 30000 ms on the timer's own thread.
			_timer.schedule(_tt, 0, 30000 );
		}
	}
	
	////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////
    // Top menu
	////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	boolean result = super.onCreateOptionsMenu(menu);
    	menu.add(0,1,0,R.string.menu_gallery_set_prev).setIcon(R.drawable.ic_menu_back);
    	menu.add(0,2,0,R.string.menu_gallery_wallpaper).setIcon(R.drawable.ic_menu_picture);
    	menu.add(0,3,0,R.string.menu_gallery_set_next).setIcon(R.drawable.ic_menu_forward);
    	return result;
    }
        
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch(item.getItemId())
    	{
    	// Gallery previous
    	case 1:
    	{
        	// Start of the previous set of ten: position 23 gives (2-1)*10 = 10; inside the first
        	// set the result is -10 and the selection stays put.
        	int siPrev = (_gal.getSelectedItemPosition()/10-1)*10;
        	if(siPrev >= 0)
        	{
				_gal.setSelection(siPrev, true);
        	}	
        	break;
    	}
    	// Set as Wallpaper
    	case 2:
    	{
        	// A result of -1 is treated as no wallpaper being available for this position, and
        	// shows an unlock hint instead.
        	int resId = _galleryOutfits.getBackgroundImage(
        			_gal.getSelectedItemPosition(),
        			true);
        	
        	if(resId == -1)
        	{
        		Toast.makeText(this, R.string.wallpaper_unlock, 7000).show();
        	} else {
	        	Intent myIntent = new Intent(GalleryActivity.this, WallpaperSetActivity.class);
	        	myIntent.putExtra("WallpaperResId", resId);
	        	startActivityForResult(myIntent, 1);
        	}
        	break;
    	}
    	// Gallery Next
    	case 3:
    	{
        	// Start of the next set of ten: position 23 gives 30, which is used only if it is
        	// below the total count.
        	int siNext = (_gal.getSelectedItemPosition()/10+1)*10;
        	if(siNext < _galleryOutfits.getCount())
        	{
				_gal.setSelection(siNext, true);
        	}
        	// Unlike the other two items, this returns without calling the superclass.
        	return true;
    	}
    	}
        return super.onOptionsItemSelected(item);
    }
}
