/*
 * Gives the activity's pending screen switch the platform's fade in and fade out; call it right
 * after startActivity or finish.
 */
package unnamed;

import android.app.Activity;

/**
 * The animation between screens.
 */
public class ActivityTransition {

    public static void apply(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
