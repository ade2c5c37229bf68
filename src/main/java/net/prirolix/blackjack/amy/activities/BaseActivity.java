package net.prirolix.blackjack.amy.activities;

import android.app.Activity;

/** The common base of the app's screens; each screen sets up its own layout. */
public class BaseActivity extends Activity {
}
