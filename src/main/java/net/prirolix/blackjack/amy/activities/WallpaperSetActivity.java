/*
 * Builds a wallpaper from one image resource, passed in as the WallpaperResId extra, with
 * rotation, scale and output size chosen on three seek bars. Each bar stores its value in settings
 * as it changes, and the stored values are read back when the screen opens. Pressing the button
 * disables it and runs setWallpaperProcess on a new thread. That job composes the bitmap, sets it
 * as the wallpaper and posts one of two runnables through Handler h to re-enable the button and
 * report the outcome.
 */
package net.prirolix.blackjack.amy.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

import net.prirolix.blackjack.UtilFunctions;
import net.prirolix.blackjack.tera.R;

public class WallpaperSetActivity extends BaseActivity {
	/**
	 * Resource id from the intent; it is -1 when the extra is missing, which makes the worker
	 * finish the activity.
	 */
	private int _wallpaperResId;
	private Button btnSetWallpaper;
	/**
	 * Defaults used when no setting is stored: rotation in degrees, scale in tenths (6 means 0.6)
	 * and an index into getResolution (5 means 480x854).
	 */
	private int _rotation = 330;
	private int _scaling = 6;
	private int _resolution = 5;
	
	private Runnable setWallpaperProcess = new Runnable() {
		@Override
		public void run() {
			if(_wallpaperResId == -1)
			{
				finish();
			}else{
				InputStream is = getResources().openRawResource(_wallpaperResId);
				Bitmap sexy = BitmapFactory.decodeStream(is);
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				int[] resolution = getResolution();
				// A zero-filled pixel array, so the background comes out black in RGB_565.
				int[] background = new int[resolution[0]*resolution[1]];
				Bitmap bmp = Bitmap.createBitmap(
						background, 
						resolution[0], 
						resolution[1], 
						Bitmap.Config.RGB_565);
				// A bitmap built from an int array is immutable, and a mutable copy is needed for
				// the Canvas to draw on it.
				bmp = bmp.copy(Bitmap.Config.RGB_565, true);
				Canvas drawer = new Canvas(bmp);

				// Rotate and scale the source image
				Matrix matrix = new Matrix();
				matrix.postRotate(_rotation);
				// Scale is in tenths, so _scaling 6 gives 0.6; values saved by the scaling bar are
				// at least 1, which means 0.1.
				float scale = (float)_scaling/10;
				matrix.postScale(scale,scale); //resize
				// Rotation enlarges the bounding box, so the result can be wider and taller than
				// the scaled source.
				Bitmap resizedBitmap = Bitmap.createBitmap(sexy, 0, 0, 
						sexy.getWidth(), 
						sexy.getHeight(),
						matrix, true);

				// Draw it centred on the background
				drawer.drawBitmap(resizedBitmap,
						resolution[0]/2-resizedBitmap.getWidth()/2,
						resolution[1]/2-resizedBitmap.getHeight()/2,
						new Paint());
				// The drawing offsets centre the image, so a 300x400 result on 480x854 lands at
				// (90, 227); this copy then makes the finished bitmap immutable.
				bmp = bmp.copy(Bitmap.Config.RGB_565, false);
				try {
					setWallpaper(bmp);
					// Both outcomes are posted to h, so the button and the toast are touched on
					// the main thread rather than on this worker.
					h.post(afterWallpaperSet);
				} catch (IOException e) {
					e.printStackTrace();
					h.post(afterWallpaperFailed);
				}                    
			}
		}
	};
	/**
	 * Created with the activity on the main thread and bound to that thread's looper; the worker
	 * thread posts its UI updates through it.
	 */
	Handler h = new Handler();
	
	private Runnable afterWallpaperSet = new Runnable() {
		@Override
		public void run() {
			Toast.makeText(WallpaperSetActivity.this, R.string.wallpaper_set_notification, Toast.LENGTH_LONG).show();
			btnSetWallpaper.setEnabled(true);
			btnSetWallpaper.setText(R.string.wallpaper_set);
		}
	};

	private Runnable afterWallpaperFailed = new Runnable() {
		@Override
		public void run() {
			Toast.makeText(WallpaperSetActivity.this, R.string.wallpaper_set_failed, Toast.LENGTH_LONG).show();
			btnSetWallpaper.setEnabled(true);
			btnSetWallpaper.setText(R.string.wallpaper_set);
		}
	};

	private int[] getResolution()
	{
		// Indexes 0 to 5 map to a width and height; any other value leaves an empty array.
		int[] res = new int[0];
		if(_resolution == 0)
			res = new int[]{240,320};
		if(_resolution == 1)
			res = new int[]{240,400};
		if(_resolution == 2)
			res = new int[]{240,432};
		if(_resolution == 3)
			res = new int[]{320,480};
		if(_resolution == 4)
			res = new int[]{480,800};
		if(_resolution == 5)
			res = new int[]{480,854};
		
		return res;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_setter);
		
		btnSetWallpaper = (Button)findViewById(R.id.btnSetWallpaper);
		btnSetWallpaper.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The button stays disabled until one of the after-runnables re-enables it, so
				// repeated taps do not start more jobs while one is running.
				btnSetWallpaper.setEnabled(false);
				btnSetWallpaper.setText(R.string.wallpaper_setting);
				Thread t = new Thread(setWallpaperProcess);
				t.start();
			}
		});
		
		TextView rotationText = (TextView) findViewById(R.id.rotation_value);
		SeekBar rotationBar = (SeekBar) findViewById(R.id.rotation_bar);
		rotationBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Each change is stored at once and shown as plain degrees.
				_rotation = progress;
				UtilFunctions.saveSettingsInt(
						WallpaperSetActivity.this, 
						"wall_rotation",
						_rotation);
				String text = ""+_rotation;
				rotationText.setText(
						text.toCharArray(), 
						0, 
						text.length());
			}});
		// The listener is attached first, so setting the stored progress goes through
		// onProgressChanged and updates the label when the value differs from the bar's current
		// one.
		_rotation = UtilFunctions.loadSettingsInt(
				this, "wall_rotation", _rotation);
		rotationBar.setProgress(_rotation);
		
		TextView scalingText = (TextView)findViewById(R.id.scaling_value);
		SeekBar scalingBar = (SeekBar)findViewById(R.id.scaling_bar);
		scalingBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				_scaling = progress;
				// 0 is raised to 1 so the scale factor never reaches zero; the label shows tenths,
				// so 6 appears as 0.6.
				if(_scaling==0)
					_scaling = 1;
				UtilFunctions.saveSettingsInt(
						WallpaperSetActivity.this, 
						"wall_scale",
						_scaling);
				String text = ""+(float)_scaling/10;
				scalingText.setText(
						text.toCharArray(), 
						0, 
						text.length());
			}});
		_scaling = UtilFunctions.loadSettingsInt(
				this, "wall_scale", _scaling);
		scalingBar.setProgress(_scaling);
		

		TextView resolutionText = (TextView)findViewById(R.id.resolution_value);
		SeekBar resolutionBar = (SeekBar)findViewById(R.id.resolution_bar);
		resolutionBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				_resolution = progress;
				UtilFunctions.saveSettingsInt(
						WallpaperSetActivity.this, 
						"wall_resolution",
						_resolution);
				// The label shows the chosen size, so index 3 appears as 320x480.
				int[] res = getResolution();
				String text = ""+res[0]+"x"+res[1];
				resolutionText.setText(
						text.toCharArray(), 
						0, 
						text.length());
			}});
		_resolution = UtilFunctions.loadSettingsInt(
				this, "wall_resolution", _resolution);
		resolutionBar.setProgress(_resolution);

		// Read last; the worker reads it only after the button is pressed.
		_wallpaperResId = this.getIntent().getIntExtra("WallpaperResId", -1);
	}
}
