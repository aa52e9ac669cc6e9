package unnamed;

import android.app.Activity;

/**
 * Base activity for screens that host fragments of the framework FragmentManager.
 */
public class FragmentHostActivity extends Activity {

    /**
     * Called by a subclass when its content has finished loading; nothing to do here.
     */
    public void onLoadingFinished() {
    }
}
