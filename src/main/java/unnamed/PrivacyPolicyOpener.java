/*
 * Hands the privacy policy address from the string resources to any app that can view it, through
 * an ACTION_VIEW intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import ph.talrolor.photovideomakerwithmusic.R;

/**
 * Opens the privacy policy page.
 */
public class PrivacyPolicyOpener {

    public static void open(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
    }
}
