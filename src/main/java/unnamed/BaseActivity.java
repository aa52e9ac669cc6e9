package unnamed;

import android.app.Activity;

/**
 * The base activity of the splash and the main menu.
 */
public class BaseActivity extends Activity {
}
