package unnamed;

import android.app.Activity;
import android.app.FragmentManager;

/**
 * Base activity for screens that host fragments of the framework FragmentManager.
 */
public class FragmentHostActivity extends Activity {

    public Fragments getFragments() {
        return new Fragments(getFragmentManager());
    }

    /**
     * Called by a subclass when its content has finished loading; nothing to do here.
     */
    public void onLoadingFinished() {
    }

    /**
     * Starts transactions on the activity's FragmentManager.
     */
    public static class Fragments {
        private final FragmentManager manager;

        Fragments(FragmentManager manager) {
            this.manager = manager;
        }

        public TransactionBuilder beginTransaction() {
            return new TransactionBuilder(manager.beginTransaction());
        }
    }
}
