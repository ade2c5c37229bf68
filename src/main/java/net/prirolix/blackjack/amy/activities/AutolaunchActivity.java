/*
 * Main menu screen that sets up error reporting, sounds and the stored secret-set flag, then wires
 * image buttons. The buttons open the play, gallery and instructions screens, a browser page and
 * an email, or finish the activity. Each launched screen uses its own request code, and
 * onActivityResult walks those codes through _unlockStep to detect the secret sequence, storing
 * the unlock under SECRET_SET.
 */
package net.prirolix.blackjack.amy.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.admob.android.ads.AdManager;

import net.prirolix.Constants;
import net.prirolix.blackjack.OutfitsBaseAdapter;
import net.prirolix.blackjack.Reporter;
import net.prirolix.blackjack.UtilFunctions;
import net.prirolix.blackjack.tera.R;

public class AutolaunchActivity extends BaseActivity {
	/**
	 * Next request code expected in the unlock sequence; as an instance field it restarts at 0
	 * whenever the activity is recreated.
	 */
	private int _unlockStep= 0;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Reporter.setErrorReporting(this);
        ZPlayActivity.initSounds(this);
        
        // Loaded before any result arrives, so a set unlocked on an earlier run makes
        // onActivityResult return at once.
        OutfitsBaseAdapter.SecretSetUnlocked = UtilFunctions.loadSettingsInt(this, "SECRET_SET");
        
		AdManager.setPublisherId("YOUR_ADMOB_PUBLISHER_ID");
		
        setContentView(R.layout.main);

        // Request codes are play 2, gallery 1, instructions 0 and the other-dealers page 3; these
        // numbers drive the unlock sequence.
        ImageView btn1 = (ImageView)findViewById(R.id.ImageButton01);
        btn1.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent myIntent = new Intent(AutolaunchActivity.this, PlayNowActivity.class);
            	startActivityForResult(myIntent, 2);	
			}
    	});
        ImageView btn4 = (ImageView)findViewById(R.id.ImageButton04);
        btn4.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Composes an email to the configured address with the normal subject and an empty
				// body.
				UtilFunctions.sendEmail(AutolaunchActivity.this, 
   					 Constants.email, 
   					 Constants.subject_normal, 
   					 "");	
			}
    	});
        ImageView btn2 = (ImageView)findViewById(R.id.ImageButton02);
        btn2.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
            	Intent myIntent = new Intent(AutolaunchActivity.this, GalleryActivity.class);
            	startActivityForResult(myIntent, 1);	
			}
    	});
        ImageView btn3 = (ImageView)findViewById(R.id.ImageButton03);
        btn3.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
            	Intent myIntent = new Intent(AutolaunchActivity.this, InstructionsActivity.class);
            	startActivityForResult(myIntent, 0);	
			}
    	});
        ImageView imgOtherDealers = (ImageView)findViewById(R.id.imgOtherDealers);
        imgOtherDealers.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
	        	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.other_dealers_url));
	        	startActivityForResult(intent,3);
			}
    	});
        ImageView btn5 = (ImageView)findViewById(R.id.ImageButton05);
        btn5.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
            	finish();
			}
    	});
    }
    
    // Opening the screens in request code order 0, 1, 2, 3 unlocks the secret set
    @Override
    protected void onActivityResult(
    		int requestCode,
    		int resultCode,
    		Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	if(OutfitsBaseAdapter.SecretSetUnlocked > 0)
    		return;
    		
    	// Trace: returning from instructions (0), then gallery (1), play (2) and the other-dealers
    	// page (3) moves the step from 0 to 4.
    	if(requestCode == _unlockStep)
    	{
    		_unlockStep++;
    		// Reaching 4 sets the shared flag and saves it, so the unlock survives restarts and
    		// later results are ignored.
    		if(_unlockStep == 4)
    		{
    			OutfitsBaseAdapter.SecretSetUnlocked = 1;
    			UtilFunctions.saveSettingsInt(this, "SECRET_SET", 1);
    			Toast t = Toast.makeText(
    					this, 
    					R.string.unlocked_secret_set, 
    					3000);
    			t.show();
    		}
    	}else{
    		// Any mismatch resets to 0 without counting the current return, so coming back from
    		// instructions mid-sequence does not count as step one and the whole sequence must
    		// start again.
    		_unlockStep = 0;
    	}
    	
    }
}
