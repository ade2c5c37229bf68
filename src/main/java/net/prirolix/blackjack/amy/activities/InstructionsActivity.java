/*
 * Shows the bundled instructions.html asset, rendered from HTML, in a text view.
 */
package net.prirolix.blackjack.amy.activities;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.prirolix.blackjack.tera.R;

public class InstructionsActivity extends BaseActivity {
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instructions);
		
		TextView txtInstructions = (TextView) findViewById(R.id.txtInstructions);
		
		String html = getStringFromAssetFile(this);
        txtInstructions.setText(Html.fromHtml(html));
	}

	String getStringFromAssetFile(Activity activity) {
		 AssetManager am = activity.getAssets();
		 InputStream is;
		 String s = null;
		 try {
			 is = am.open("instructions.html");
			 s = convertStreamToString(is);
			 is.close();
		 } catch (IOException e) {
			 e.printStackTrace();
		 }
		 return s;
	}

	String convertStreamToString(InputStream is) throws IOException {
		 ByteArrayOutputStream baos = new ByteArrayOutputStream();
		 byte[] buff = new byte[10240];
		 int i;
		 // Reads in 10 KB chunks until read returns -1 at the end of the stream.
		 while ((i = is.read(buff, 0, buff.length)) > 0) {
			 baos.write(buff, 0, i);
		 }
		 // Decodes the collected bytes with the platform default charset.
		 return baos.toString();
	}
}
