/*
 * Watch-button handler of the RollInTurn_Left_Right dialog. It keeps the dialog and the button so
 * the callbacks can dismiss the one and relabel the other. On a tap it shows a loaded AdMob
 * rewarded ad, or else a ready AppLovin rewarded ad, or else a loaded interstitial; if none is
 * ready it starts the loads and waits.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.rewarded.RewardedAdCallback;

public class RollInTurnLeftRightWatchListener  implements View.OnClickListener {

    private final ThemeItemClickListener clickListener;
    private final AlertDialog dialog;
    private final TextView watchButton;

    public RollInTurnLeftRightWatchListener(ThemeItemClickListener clickListener, AlertDialog dialog, TextView watchButton) {
        this.clickListener = clickListener;
        this.dialog = dialog;
        this.watchButton = watchButton;
    }

    public ThemeItemClickListener getClickListener() {
        return clickListener;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (clickListener.getAdapter().getRewardedAd().isLoaded()) {
            RewardedAdCallback adCallback = new RollInTurnLeftRightRewardCallback(this);
            clickListener.getAdapter().getRewardedAd().show(clickListener.getAdapter().getActivity(), adCallback);

        }
        else if (clickListener.getAdapter().getMaxRewardedAd().isReady())
        {
            clickListener.getAdapter().getMaxRewardedAd().showAd();
            dialog.dismiss();
            // Read later by the adapter's onUserRewarded, which is where the theme is switched for
            // this ad source.
            clickListener.getAdapter().setPendingThemeIndex(clickListener.getPosition());
        }
        else {
        // Discards the unloaded AdMob ad so that loadRewardedAd, which skips a non-null field,
        // requests a new one.
        clickListener.getAdapter().setRewardedAd(null);
        clickListener.getAdapter().loadRewardedAd();

        if (clickListener.getAdapter().getInterstitialAd().isLoaded()) {
            clickListener.getAdapter().getInterstitialAd().setAdListener(new RollInTurnLeftRightAdCloseListener(this));
            clickListener.getAdapter().getInterstitialAd().show();
        } else {
            clickListener.getAdapter().loadInterstitialAdRollInTurnLeftRight();
            watchButton.setText("LOADING...");
        }
    }
    }
}
