/*
 * Screen for picking several photos. It loads the device's photo folders into an album list, and
 * tapping an album shows that album's photos in a PhotoPickerFragment inside a container that is
 * revealed with a circular animation after the first layout. Chosen photos go into a
 * PhotoChooseBarView, and the count text shows the chosen count against maxCount through
 * countFormat. A native ad is loaded into adContainer unless AppState.adFree is set or there is no
 * network, and AdSession is started and stopped with the activity's lifecycle. Back presses move
 * between the album list and the fragment through BackButtonListener.
 */
package ph.talrolor.photovideomakerwithmusic.hepler.cnstnt;

import android.animation.Animator;
import android.app.FragmentTransaction;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.R;

import java.util.List;

import unnamed.AdSession;
import unnamed.AlbumAdapter;
import unnamed.AlbumConfig;
import unnamed.AlbumHolder;
import unnamed.AlbumLoadListener;
import unnamed.AlbumLoader;
import unnamed.AppState;
import unnamed.FragmentHostActivity;
import unnamed.LegacyAlbumLoader;
import unnamed.PhotoFolder;
import unnamed.PhotoItem;
import unnamed.PhotoPickerFragment;

public class MultiPhotoSelectorActivity extends FragmentHostActivity implements PhotoChooseBarView.OnChooseClickListener, PhotoPickerFragment.PhotoSelectionListener {
    public FrameLayout adContainer;
    public AlbumAdapter adapter;
    public ListView albumList;
    public RelativeLayout backLayout;
    public ImageView clearButton;
    public TextView adText;
    public PhotoChooseBarView chooseBar;
    public FrameLayout fragmentContainer;
    public TextView titleText;
    public TextView countText;
    public String countFormat;
    /**
     * Default limit of 9 shown in the count text. The choose bar gets a limit only through
     * setMaxCount, and onCreate uses this value for the text alone.
     */
    public int maxCount = 9;
    /**
     * Null until the first album tap. BackButtonListener sets it back to null after removing the
     * fragment, so the next tap adds a new one.
     */
    public PhotoPickerFragment photoFragment;


    /**
     * Empty, like onPhotosSelected and onCountUpdate: selection changes reported by the fragment
     * do not update this screen, and the count text comes from onPhotoChosen and updateCountText.
     */
    @Override
    public void onPhotosDeselected(List<Uri> uris) {
    }

    @Override
    public void onPhotosSelected(List<Uri> uris, List<PhotoItem> photos) {
    }

    public void onCountUpdate(int count) {
    }

    /**
     * Needs countText and chooseBar, which onCreate assigns, so call it only after onCreate. The
     * text shows 0 as the count whatever the bar holds at that moment.
     */
    public void setMaxCount(int maxCount) {
        this.countText.setText(String.format(this.countFormat, 0, maxCount));
        this.chooseBar.setMax(maxCount);
        this.maxCount = maxCount;
    }

    public void setBarColor(int colorId) {
        findViewById(2131297037).setBackgroundColor(getResources().getColor(colorId));
        findViewById(2131296791).setBackgroundColor(getResources().getColor(colorId));
    }

    /**
     * While the album list is visible, back falls through to the default handling. Otherwise the
     * open album is closed first.
     */
    @Override
    public void onBackPressed() {
        if (this.albumList.getVisibility() == View.VISIBLE) {
            this.albumList.setVisibility(View.VISIBLE);
            super.onBackPressed();
            return;
        }
        // An open album closes as the back area closes it, and the album list comes back.
        new BackButtonListener().onClick(this.backLayout);
        this.albumList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature has to come before setContentView, because the window rejects
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(2131492905);
        // AdSession.start runs here and again in onStart; AdSession.stop runs in onStop and
        // onDestroy.
        AdSession.start();
        this.adContainer = findViewById(2131296865);
        this.adText = findViewById(2131296763);
        // When AppState.adFree is set, the ad area is hidden whatever the network state.
        if (!AppState.adFree) {
            // Online, the ad text stays visible until loadNativeAd's success callback hides it.
            // Offline, the text shows but the ad container is hidden.
            if (isNetworkAvailable()) {
                this.adText.setVisibility(View.VISIBLE);
                loadNativeAd();
            } else {
                this.adText.setVisibility(View.VISIBLE);
                this.adContainer.setVisibility(View.GONE);
            }
        } else {
            this.adContainer.setVisibility(View.GONE);
        }
        this.albumList = findViewById(2131296754);
        this.clearButton = findViewById(2131296444);
        this.countFormat = getResources().getString(2131821042);
        this.countText = findViewById(2131297059);
        this.fragmentContainer = findViewById(R.id.container);
        // Only on a fresh start is the container hidden and then revealed after the first layout
        // pass, once its size is known. A recreated activity skips the reveal.
        if (bundle == null) {
            this.fragmentContainer.setVisibility(View.INVISIBLE);
            ViewTreeObserver viewTreeObserver = this.fragmentContainer.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        MultiPhotoSelectorActivity.this.revealContainer();
                        // removeGlobalOnLayoutListener is the pre-API-16 name. Unregistering keeps
                        // the reveal from running again on every later layout.
                        if (Build.VERSION.SDK_INT < 16) {
                            MultiPhotoSelectorActivity.this.fragmentContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            MultiPhotoSelectorActivity.this.fragmentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            }
        }
        this.countText.setText(String.format(this.countFormat, 0, this.maxCount));
        this.clearButton.setOnClickListener(new ClearButtonListener());
        // SDK 10 and below use LegacyAlbumLoader. Newer versions use the AlbumLoader singleton,
        // which CleanupLoadCallback releases once the albums are shown.
        if (Build.VERSION.SDK_INT <= 10) {
            getActivityContext();
            AlbumConfig config = new AlbumConfig();
            LegacyAlbumLoader loader = new LegacyAlbumLoader(this, config);
            loader.setCallback(new LoadCallback());
            loader.load();
        } else {
            AlbumLoader.init(this, new AlbumConfig());
            AlbumLoader loader2 = AlbumLoader.getInstance();
            loader2.setCallback(new CleanupLoadCallback());
            loader2.load();
        }
        this.titleText = findViewById(2131297060);
        this.backLayout = findViewById(2131296442);
        this.backLayout.setOnClickListener(new BackButtonListener());
        this.chooseBar = findViewById(2131296848);
        this.chooseBar.setOnChooseClickListener(this);
        this.albumList.setOnItemClickListener(new PhotoItemClickListener());
    }

    /**
     * Shows the folders from AlbumHolder.albums rather than the photoFolder argument, then
     * releases the AlbumLoader singleton before onLoadingFinished runs.
     */
    public class CleanupLoadCallback implements AlbumLoadListener {
        @Override
        public void onAlbumsLoaded(PhotoFolder photoFolder) {
            MultiPhotoSelectorActivity.showPhotosFor(MultiPhotoSelectorActivity.this, AlbumHolder.albums);
            AlbumLoader.release();
            MultiPhotoSelectorActivity.this.onLoadingFinished();
        }
    }

    /**
     * Same as CleanupLoadCallback but releases no loader, since the legacy loader is a plain local
     * object.
     */
    public class LoadCallback implements AlbumLoadListener {
        @Override
        public void onAlbumsLoaded(PhotoFolder photoFolder) {
            MultiPhotoSelectorActivity.showPhotosFor(MultiPhotoSelectorActivity.this, AlbumHolder.albums);
            MultiPhotoSelectorActivity.this.onLoadingFinished();
        }
    }

    /**
     * The first tap creates the fragment, fills it with setPhotos(photos, false) and adds it.
     * Later taps, while the fragment still exists, clear it, refill it with setPhotos(photos,
     * true) and show it. Either way the title becomes the album's and the album list is hidden.
     */
    public class PhotoItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            // The adapter's item at position i is that album's photo list.
            List<PhotoItem> photos = (List) MultiPhotoSelectorActivity.this.adapter.getItem(i);
            if (MultiPhotoSelectorActivity.this.photoFragment == null) {
                MultiPhotoSelectorActivity.this.photoFragment = new PhotoPickerFragment();
                MultiPhotoSelectorActivity.this.photoFragment.attachActivity(MultiPhotoSelectorActivity.this);
                MultiPhotoSelectorActivity.this.photoFragment.setSelectionListener(MultiPhotoSelectorActivity.this);
                MultiPhotoSelectorActivity.this.photoFragment.setPhotos(photos, false);
                FragmentTransaction beginTransaction = MultiPhotoSelectorActivity.this.getFragmentManager().beginTransaction();
                beginTransaction.add(R.id.container, MultiPhotoSelectorActivity.this.photoFragment);
                beginTransaction.commit();
            } else {
                MultiPhotoSelectorActivity.this.photoFragment.clearPhotos();
                MultiPhotoSelectorActivity.this.photoFragment.attachActivity(MultiPhotoSelectorActivity.this);
                MultiPhotoSelectorActivity.this.photoFragment.setPhotos(photos, true);
                FragmentTransaction beginTransaction2 = MultiPhotoSelectorActivity.this.getFragmentManager().beginTransaction();
                beginTransaction2.show(MultiPhotoSelectorActivity.this.photoFragment);
                beginTransaction2.commit();
            }
            MultiPhotoSelectorActivity.this.titleText.setText(MultiPhotoSelectorActivity.this.adapter.getTitle(i));
            MultiPhotoSelectorActivity.this.albumList.setVisibility(View.GONE);
        }
    }

    /**
     * Applies one color to the album list, the choose bar, one view that setBarColor also colors,
     * and one more view.
     */
    public void setListColor(int colorId) {
        findViewById(2131296754).setBackgroundColor(getResources().getColor(colorId));
        findViewById(2131296791).setBackgroundColor(getResources().getColor(colorId));
        findViewById(2131296848).setBackgroundColor(getResources().getColor(colorId));
        findViewById(2131296733).setBackgroundColor(getResources().getColor(colorId));
    }

    public class ClearButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            MultiPhotoSelectorActivity.this.chooseBar.clearSelection();
        }
    }

    public class BackButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // With no fragment, this acts like system back. If the list is visible and the
            // fragment hidden, the screen finishes. If the fragment is showing, the title is reset
            // and the fragment removed; the field is cleared, so the next album tap adds it anew
            // (show alone does not bring back a removed fragment).
            if (MultiPhotoSelectorActivity.this.photoFragment == null) {
                MultiPhotoSelectorActivity.this.onBackPressed();
            } else if (MultiPhotoSelectorActivity.this.albumList.getVisibility() == View.VISIBLE && MultiPhotoSelectorActivity.this.photoFragment.isHidden()) {
                MultiPhotoSelectorActivity.this.finish();
            } else if (!MultiPhotoSelectorActivity.this.photoFragment.isHidden()) {
                MultiPhotoSelectorActivity.this.titleText.setText(MultiPhotoSelectorActivity.this.getResources().getString(2131820937));
                FragmentTransaction beginTransaction = MultiPhotoSelectorActivity.this.getFragmentManager().beginTransaction();
                MultiPhotoSelectorActivity.this.photoFragment.clearPhotos();
                MultiPhotoSelectorActivity.this.photoFragment.attachActivity(MultiPhotoSelectorActivity.this);
                beginTransaction.remove(MultiPhotoSelectorActivity.this.photoFragment);
                beginTransaction.commit();
                MultiPhotoSelectorActivity.this.photoFragment = null;
                MultiPhotoSelectorActivity.this.albumList.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The null checks cover a destroy that happens before the albums loaded or before the views
     * were found. Each field is nulled afterwards so nothing is released twice.
     */
    @Override
    public void onDestroy() {
        AdSession.stop();
        if (this.adapter != null) {
            this.adapter.release();
        }
        this.adapter = null;
        if (this.photoFragment != null) {
            this.photoFragment.clearPhotos();
        }
        this.photoFragment = null;
        if (this.chooseBar != null) {
            this.chooseBar.release();
        }
        this.chooseBar = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // With start here and stop in onStop, the ad session is inactive while the screen is not
        // visible.
        AdSession.start();
        super.onStart();
    }

    @Override
    public void onStop() {
        AdSession.stop();
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items; returning true only allows the menu to be displayed.
        return true;
    }

    /**
     * Static bridge that the load callbacks use to reach showPhotos.
     */
    static void showPhotosFor(MultiPhotoSelectorActivity multiPhotoSelectorActivity, PhotoFolder photoFolder) {
        multiPhotoSelectorActivity.showPhotos(photoFolder);
    }

    /**
     * Each call builds a new AlbumAdapter for the folders. A null folder only shows a toast and
     * leaves the list as it was.
     */
    public final void showPhotos(PhotoFolder photoFolder) {
        if (photoFolder != null) {
            Log.v("lb", String.valueOf(photoFolder.getPhotos().size()));
            this.adapter = new AlbumAdapter(this);
            if (this.albumList != null) {
                this.adapter.attachListView(this.albumList);
            }
            this.adapter.setFolders(photoFolder);
            this.albumList.setAdapter(this.adapter);
        } else {
            Toast.makeText(this, "No picture!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adds the photo to the bar, then formats the bar's item count and maxCount into the text; for
     * example, a third pick with the default limit passes 3 and 9.
     */
    @Override
    public void onPhotoChosen(PhotoItem photoItem, View view) {
        this.chooseBar.addPhoto(photoItem);
        this.countText.setText(String.format(this.countFormat, this.chooseBar.getItemCount(), this.maxCount));
    }

    public Context getActivityContext() {
        return this;
    }

    /**
     * Rebuilds the count text from the bar's current item count, so it matches whatever the bar
     * holds after a change.
     */
    @Override
    public void updateCountText() {
        this.countText.setText(String.format(this.countFormat, this.chooseBar.getItemCount(), this.maxCount));
    }


    /**
     * Reveals from the center out to a radius equal to the longer side. For example, a 1080x1920
     * container centers at (540, 960) with radius 1920, which covers the corners because the
     * half-diagonal is about 1101.
     */
    public final void revealContainer() {
        int centerX = this.fragmentContainer.getWidth() / 2;
        int centerY = this.fragmentContainer.getHeight() / 2;
        float maxLength = Math.max(this.fragmentContainer.getWidth(), this.fragmentContainer.getHeight());
        try {
            Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(this.fragmentContainer, centerX, centerY, 0.0f, maxLength);
            createCircularReveal.setDuration(1000L);
            createCircularReveal.start();
        } catch (NoClassDefFoundError unused) {
        }
        this.fragmentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Same check as the splash: true only when an active network reports connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Requests one native ad for AppState.nativeAdId, which the splash's Remote Config fetch
     * fills. If that fetch has not finished, whatever AppState holds is used. Any exception while
     * building is swallowed, and the views stay as onCreate set them.
     */
    public final void loadNativeAd() {
        try {
            new AdLoader.Builder(getApplicationContext(), AppState.nativeAdId).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    MultiPhotoSelectorActivity.this.adText.setVisibility(View.GONE);
                    MultiPhotoSelectorActivity.this.adContainer.setVisibility(View.VISIBLE);
                    try {
                        // The view is inflated without a parent. Any earlier ad view is removed
                        // before this one is added, so only one ad shows.
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) MultiPhotoSelectorActivity.this.getLayoutInflater().inflate(2131493002, null);
                        MultiPhotoSelectorActivity.this.populateAdView(ad, adView);
                        MultiPhotoSelectorActivity.this.adContainer.removeAllViews();
                        MultiPhotoSelectorActivity.this.adContainer.addView(adView);
                    } catch (Exception unused) {
                    }
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    // On failure the container and the ad text are both shown.
                    MultiPhotoSelectorActivity.this.adContainer.setVisibility(View.VISIBLE);
                    MultiPhotoSelectorActivity.this.adText.setVisibility(View.VISIBLE);
                }
            }).build().loadAd(new AdRequest.Builder().build());
        } catch (Exception unused) {
        }
    }

    /**
     * Registers each asset view with the ad view before filling it. setNativeAd comes last, so the
     * ad is bound to views that already hold its text.
     */
    public final void populateAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(2131296378));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(2131296374));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(2131296375));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(2131296372));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        // INVISIBLE keeps the icon's space, so the layout does not shift when an ad has no icon.
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }

}
