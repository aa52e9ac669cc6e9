/*
 * Callback for the AdMob rewarded ad launched from the Jalousie_Left_Right dialog. Earning the
 * reward dismisses the dialog. If the clicked theme differs from the current one, it also saves
 * the old theme, resets frames, stores the new theme, notifies the activity, restarts image
 * creation and rebinds the list. Closing the ad clears the adapter's rewarded ad and requests
 * another, and the two empty overrides leave the dialog and the theme untouched.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import ph.talrolor.photovideomakerwithmusic.ImageCreatorService;
import ph.talrolor.photovideomakerwithmusic.hepler.cnstnt.SlideShow_Video_Activity;

public class JalousieLeftRightRewardCallback extends RewardedAdCallback {

    private final JalousieLeftRightWatchListener watchListener;

    public JalousieLeftRightRewardCallback(JalousieLeftRightWatchListener watchListener) {
        this.watchListener = watchListener;
    }

    @Override
    public void onRewardedAdClosed() {
        // The shown ad is used up: clearing it lets loadRewardedAd, which only acts on a null
        // field, load a fresh one.
        watchListener.getClickListener().getAdapter().setRewardedAd(null);
        watchListener.getClickListener().getAdapter().loadRewardedAd();
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        watchListener.getClickListener().getAdapter().loadRewardedAd();
        watchListener.getDialog().dismiss();
        // If the user picked the theme that is already active, the reward only dismisses the
        // dialog.
        if (watchListener.getClickListener().getAdapter().getThemes().get(watchListener.getClickListener().getPosition()) != watchListener.getClickListener().getAdapter().getApp().selectedTheme) {
            watchListener.getClickListener().getAdapter().saveThemeAsync(watchListener.getClickListener().getAdapter().getApp().selectedTheme.toString());
            SlideShow_Video_Activity.frames.clear();
            watchListener.getClickListener().getAdapter().getApp().selectedTheme = watchListener.getClickListener().getAdapter().getThemes().get(watchListener.getClickListener().getPosition());
            watchListener.getClickListener().getAdapter().getApp().setSelectedTheme(watchListener.getClickListener().getAdapter().getApp().selectedTheme.toString());
            watchListener.getClickListener().getAdapter().getActivity().onThemeChanged();
            Intent intent = new Intent(watchListener.getClickListener().getAdapter().getApp(), ImageCreatorService.class);
            // The extra comes from getSelectedTheme, so it carries what setSelectedTheme stored
            // just above.
            intent.putExtra("selected_theme", watchListener.getClickListener().getAdapter().getApp().getSelectedTheme());
            watchListener.getClickListener().getAdapter().getApp().startService(intent);
            watchListener.getClickListener().getAdapter().notifyDataSetChanged();
        }
    }

        @Override
        public void onRewardedAdFailedToShow ( int i){}
        @Override
        public void onRewardedAdOpened () {}
    }
