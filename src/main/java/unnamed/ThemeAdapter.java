/*
 * Backs the theme picker RecyclerView with one row per TransitionType value. Each row shows a
 * preview image, a frame background and a highlight when it holds MyApplication's selected theme.
 * The adapter also owns every ad the theme dialogs use (an AdMob rewarded ad, an AppLovin rewarded
 * ad and an AdMob interstitial) and loads them at construction unless ads are off. It receives the
 * AppLovin events itself and switches the theme on a reward. Rows get a new ThemeItemClickListener
 * on each bind, and the watch listeners and callbacks read and replace these ad fields through the
 * getters and setters.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import ph.talrolor.photovideomakerwithmusic.ImageCreatorService;
import ph.talrolor.photovideomakerwithmusic.MyApplication;
import ph.talrolor.photovideomakerwithmusic.R;
import ph.talrolor.photovideomakerwithmusic.hepler.cnstnt.SlideShow_Video_Activity;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> implements MaxRewardedAdListener {
    public SlideShow_Video_Activity activity;
    /**
     * Built from TransitionType.values() and never reordered here, so a list position equals the
     * enum ordinal and must line up with previewImageIds.
     */
    public ArrayList<TransitionType> themes;
    public LayoutInflater inflater;
    /**
     * Set on every row tap by ThemeItemClickListener, whichever branch it then takes.
     */
    public int clickedPosition;
    public MyApplication app= MyApplication.getInstance();
    /**
     * Indexed by list position in onBindViewHolder and in the unlock dialogs, so it needs one
     * entry per theme in TransitionType order; it holds 19 ids, so a position of 19 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    public int previewImageIds[] = {2131230987, 2131230998, 2131230999, 2131231000,
            2131231001, 2131231002, 2131231003, 2131231004, 2131231005,
            2131230988, 2131230989, 2131230990, 2131230991, 2131230992,
            2131230993, 2131230994, 2131230995, 2131230996, 2131230997
            };
    /**
     * AdMob rewarded ad shared by all ten gated-theme dialogs; the code sets it to null only right
     * before loadRewardedAd recreates it.
     */
    public RewardedAd rewardedAd;
    /**
     * Replaced wholesale by each loadInterstitialAd method; callers attach their own close
     * listener just before showing it.
     */
    public PublisherInterstitialAd interstitialAd;
    public MaxRewardedAd maxRewardedAd;
    /**
     * Counts consecutive AppLovin load failures; it is reset to 0 on a successful load and drives
     * the back-off delay.
     */
    public int loadRetryCount;
    /**
     * Position of the theme an AppLovin rewarded ad was shown for; the watch listeners set it and
     * onUserRewarded reads it.
     */
    public int pendingThemeIndex = 0;

    public ThemeAdapter(SlideShow_Video_Activity activity) {
        this.activity = activity;
        this.themes = new ArrayList<>(Arrays.asList(TransitionType.values()));
        this.inflater = LayoutInflater.from(activity);

        // With ads off, no ad object is created, and ThemeItemClickListener switches themes
        // directly without opening any dialog that would read these fields.
        if (!AppState.adFree) {
            loadRewardedAd();

            loadMaxRewardedAd();
            loadInterstitialAdDefault();
        }


    }

    public ArrayList<TransitionType> getThemes() {
        return themes;
    }

    public SlideShow_Video_Activity getActivity() {
        return activity;
    }

    public MyApplication getApp() {
        return app;
    }

    public int[] getPreviewImageIds() {
        return previewImageIds;
    }

    public RewardedAd getRewardedAd() {
        return rewardedAd;
    }

    public void setRewardedAd(RewardedAd rewardedAd) {
        this.rewardedAd = rewardedAd;
    }

    public MaxRewardedAd getMaxRewardedAd() {
        return maxRewardedAd;
    }

    public PublisherInterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public void setPendingThemeIndex(int pendingThemeIndex) {
        this.pendingThemeIndex = pendingThemeIndex;
    }

    public void setClickedPosition(int clickedPosition) {
        this.clickedPosition = clickedPosition;
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }
    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // A failed show triggers a new load so the ad can be ready for the next tap.
        maxRewardedAd.loadAd();
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // Once the AppLovin ad is hidden it has been shown, so a fresh one is requested.
        maxRewardedAd.loadAd();
    }


    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        // Counts this failure for the delay below: the first failure waits 2^1 = 2 s and the third
        // 2^3 = 8 s, and from the sixth on the wait stays at 2^6 = 64 s.
        loadRetryCount++;

        // Exponential back-off, capped at 2^6 seconds
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, loadRetryCount)));

        // new Handler() binds to the calling thread's looper, so the retry runs on the thread that
        // delivered the failure.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                maxRewardedAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {loadRetryCount = 0;}

    @Override
    public void onRewardedVideoStarted(MaxAd maxAd) {

    }

    @Override
    public void onRewardedVideoCompleted(MaxAd maxAd) {

    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {

        // pendingThemeIndex comes from the watch listener that showed the AppLovin ad; its initial
        // value is 0.
        TransitionType selectedTheme = themes.get(pendingThemeIndex);

        if (selectedTheme != app.selectedTheme) {
            // Saves the theme being left, before app.selectedTheme is overwritten below.
            saveThemeAsync(app.selectedTheme.toString());
            SlideShow_Video_Activity.frames.clear();
            app.selectedTheme = themes.get(pendingThemeIndex);
            app.setSelectedTheme(app.selectedTheme.toString());
            activity.onThemeChanged();
            Intent intent = new Intent(app, ImageCreatorService.class);
            intent.putExtra("selected_theme", app.getSelectedTheme());
            app.startService(intent);
            notifyDataSetChanged();
        }
    }
    public final void loadRewardedAd() {
        // Only a null field triggers a load, so callers clear it first when they need a new ad; a
        // non-null ad, loaded or not, is left alone.
        if (rewardedAd == null) {
            rewardedAd = new RewardedAd(activity, AppState.rewardedAdUnitId);
            RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdLoaded() {

                }

                @Override
                public void onRewardedAdFailedToLoad(int errorCode) {
                    loadRewardedAd();
                }
            };
            // Loading is asynchronous; the watch listeners check isLoaded before showing.
            rewardedAd.loadAd(new PublisherAdRequest.Builder().build(), adLoadCallback);


        }
    }
    /**
     * Creates a new interstitial with the shared unit id and starts loading it, dropping the
     * previous instance and any listener on it; this loader and the other nine have the same body.
     */
    public final void loadInterstitialAdJalousieDownUp() {
        interstitialAd = new PublisherInterstitialAd(activity);
        interstitialAd.setAdUnitId(AppState.interstitialAdUnitId);
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());

    }
    public final void loadInterstitialAdJalousieLeftRight() {
        interstitialAd = new PublisherInterstitialAd(activity);
        interstitialAd.setAdUnitId(AppState.interstitialAdUnitId);
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());

    }
    public final void loadInterstitialAdSepartConbineDownUp() {
        interstitialAd = new PublisherInterstitialAd(activity);
        interstitialAd.setAdUnitId(AppState.interstitialAdUnitId);
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());

    }
    public final void loadInterstitialAdSepartConbineUpDown() {
        interstitialAd = new PublisherInterstitialAd(activity);
        interstitialAd.setAdUnitId(AppState.interstitialAdUnitId);
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());

    }
    public final void loadInterstitialAdSepartConbineLeftRight() {
        interstitialAd = new PublisherInterstitialAd(activity);
        interstitialAd.setAdUnitId(AppState.interstitialAdUnitId);
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());

    }

    public final void loadInterstitialAdSepartConbineRightLeft() {
        interstitialAd = new PublisherInterstitialAd(activity);
        interstitialAd.setAdUnitId(AppState.interstitialAdUnitId);
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());

    }
    public final void loadInterstitialAdRollInTurnDownUp() {
        interstitialAd = new PublisherInterstitialAd(activity);
        interstitialAd.setAdUnitId(AppState.interstitialAdUnitId);
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());

    }
    public final void loadInterstitialAdRollInTurnUpDown() {
        interstitialAd = new PublisherInterstitialAd(activity);
        interstitialAd.setAdUnitId(AppState.interstitialAdUnitId);
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());

    }
    public final void loadInterstitialAdRollInTurnLeftRight() {
        interstitialAd = new PublisherInterstitialAd(activity);
        interstitialAd.setAdUnitId(AppState.interstitialAdUnitId);
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());

    }
    /**
     * Used by the constructor and by the RollInTurn_Right_Left watch and close listeners.
     */
    public final void loadInterstitialAdDefault() {
        interstitialAd = new PublisherInterstitialAd(activity);
        interstitialAd.setAdUnitId(AppState.interstitialAdUnitId);
        interstitialAd.loadAd(new PublisherAdRequest.Builder().build());

    }
    public void loadMaxRewardedAd() {
        // getInstance takes a unit id string and the activity; setListener(this) routes every
        // AppLovin event to the overrides above.
        maxRewardedAd = MaxRewardedAd.getInstance("YOUR_MAX_REWARDED_AD_UNIT_ID", activity);
        maxRewardedAd.setListener(this);
        maxRewardedAd.loadAd();
    }


    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new ThemeViewHolder(inflater.inflate(2131492968, parent, false));
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        // The ten themes that ThemeItemClickListener gates behind a watch dialog all get one frame
        // resource, and the other nine get another. A value with no case leaves the frame as the
        // recycled view had it.
        switch (themes.get(position)) {
            case Shine:
                holder.frame.setBackgroundResource(2131231257);
                break;
            case Jalousie_Down_Up:
                holder.frame.setBackgroundResource(2131231293);
                break;
            case Jalousie_Left_Right:
                holder.frame.setBackgroundResource(2131231293);
                break;
            case Whole3D_Down_Up:
                holder.frame.setBackgroundResource(2131231257);
                break;
            case Whole3D_Up_Down:
                holder.frame.setBackgroundResource(2131231257);
                break;
            case Whole3D_Left_Right:
                holder.frame.setBackgroundResource(2131231257);
                break;
            case Whole3D_Right_Left:
                holder.frame.setBackgroundResource(2131231257);
                break;
            case SepartConbine_Down_Up:
                holder.frame.setBackgroundResource(2131231293);
                break;
            case SepartConbine_Up_Down:
                holder.frame.setBackgroundResource(2131231293);
                break;
            case SepartConbine_Left_Right:
                holder.frame.setBackgroundResource(2131231293);
                break;
            case SepartConbine_Right_Left:
                holder.frame.setBackgroundResource(2131231293);
                break;
            case RollInTurn_Down_Up:
                holder.frame.setBackgroundResource(2131231293);
                break;
            case RollInTurn_Up_Down:
                holder.frame.setBackgroundResource(2131231293);
                break;
            case RollInTurn_Left_Right:
                holder.frame.setBackgroundResource(2131231293);
                break;
            case RollInTurn_Right_Left:
                holder.frame.setBackgroundResource(2131231293);
                break;
            case Roll2D_Down_Up:
                holder.frame.setBackgroundResource(2131231257);
                break;
            case Roll2D_Up_Down:
                holder.frame.setBackgroundResource(2131231257);
                break;
            case Roll2D_Left_Right:
                holder.frame.setBackgroundResource(2131231257);
                break;
            case Roll2D_Right_Left:
                holder.frame.setBackgroundResource(2131231257);
                break;
        }

        TransitionType theme = themes.get(position);
        // The preview is chosen by position, not by theme, so this relies on the list order
        // matching previewImageIds.
        ImageLoader.with(app)
                .load(previewImageIds[position])
                .into(holder.thumbnail);
        if (theme == app.selectedTheme) {
            holder.thumbnail.setBackgroundResource(2131231313);
        } else {
            // Resource 0 removes the background, which is needed because a recycled row may still
            // carry the highlight.
            holder.thumbnail.setBackgroundResource(0);
        }

        // A new listener per bind captures the current position; notifyDataSetChanged after a
        // switch rebinds the rows and refreshes all of them.
        holder.clickTarget.setOnClickListener(new ThemeItemClickListener(this,position));
    }
    public final void saveThemeAsync(String theme) {
        // Each call starts its own thread and returns at once; callers don't wait for the write.
        Thread saveThread = new Thread() {
            @Override
            public void run() {
                ThemeStorage.save(theme);
            }
        };
        saveThread.start();
    }

    /**
     * Holds the three views, looked up once per inflated row; clickTarget receives the
     * ThemeItemClickListener.
     */
    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail,frame;
        public View clickTarget;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            frame = itemView.findViewById(R.id.frame);
            clickTarget = itemView.findViewById(R.id.click_target);
        }
    }

}
