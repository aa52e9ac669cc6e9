/*
 * Finishes the interstitial route of the SepartConbine_Up_Down dialog. Once the ad is closed, it
 * reloads the adapter's interstitial and dismisses the dialog. For a theme that is not yet
 * selected, it then saves the outgoing theme, clears frames, stores the new theme, notifies the
 * activity, starts ImageCreatorService and rebinds the list.
 */
package unnamed;

import android.content.Intent;

import ph.talrolor.photovideomakerwithmusic.ImageCreatorService;
import ph.talrolor.photovideomakerwithmusic.hepler.cnstnt.SlideShow_Video_Activity;

public class SepartConbineUpDownAdCloseListener extends com.google.android.gms.ads.AdListener {

    private final SepartConbineUpDownWatchListener watchListener;

    public SepartConbineUpDownAdCloseListener(SepartConbineUpDownWatchListener watchListener) {
        this.watchListener = watchListener;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // A new interstitial instance goes into the shared field; it has no listener until a watch
        // listener sets one.
        watchListener.getClickListener().getAdapter().loadInterstitialAdSepartConbineUpDown();
        watchListener.getDialog().dismiss();
        // Already-selected theme: the switch is skipped.
        if (watchListener.getClickListener().getAdapter().getThemes().get(watchListener.getClickListener().getPosition()) != watchListener.getClickListener().getAdapter().getApp().selectedTheme) {
            watchListener.getClickListener().getAdapter().saveThemeAsync(watchListener.getClickListener().getAdapter().getApp().selectedTheme.toString());
            SlideShow_Video_Activity.frames.clear();
            watchListener.getClickListener().getAdapter().getApp().selectedTheme = watchListener.getClickListener().getAdapter().getThemes().get(watchListener.getClickListener().getPosition());
            watchListener.getClickListener().getAdapter().getApp().setSelectedTheme(watchListener.getClickListener().getAdapter().getApp().selectedTheme.toString());
            watchListener.getClickListener().getAdapter().getActivity().onThemeChanged();
            Intent intent = new Intent(watchListener.getClickListener().getAdapter().getApp(), ImageCreatorService.class);
            intent.putExtra("selected_theme", watchListener.getClickListener().getAdapter().getApp().getSelectedTheme());
            watchListener.getClickListener().getAdapter().getApp().startService(intent);
            watchListener.getClickListener().getAdapter().notifyDataSetChanged();
        }
    }

}
