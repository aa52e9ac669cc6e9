/*
 * Robolectric tests of ThemeAdapter as shown in SlideShow_Video_Activity. It shows 19 rows, one
 * per TransitionType in ordinal order. Each has preview_N as its thumbnail for position N-1,
 * frame_ad around the Jalousie, SepartConbine and RollInTurn themes, frame_free around the rest,
 * and theme_selected behind the current one. Applying a theme sets and stores app.selectedTheme,
 * clears SlideShow_Video_Activity.frames and starts ImageCreatorService with the name in
 * "selected_theme". Gated themes go through a dialog and an ad picked by which ad ids are set,
 * unless adFree is on. Started-service intents are queued, so open() takes the one from opening
 * the screen and assertSwitchedTo takes the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxRewardedAd;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import ph.talrolor.photovideomakerwithmusic.ImageCreatorService;
import ph.talrolor.photovideomakerwithmusic.MyApplication;
import ph.talrolor.photovideomakerwithmusic.R;
import ph.talrolor.photovideomakerwithmusic.hepler.cnstnt.SlideShow_Video_Activity;

/** J19, J20, J22-J24: the theme list of SlideShow_Video_Activity and how a theme is applied. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w2000dp-h800dp") // wide enough to lay out all 19 rows
public class ThemeAdapterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MyApplication app;
    private SlideShow_Video_Activity activity;
    private ThemeAdapter adapter;

    /**
     * frames is static, so it is emptied before each test; two photos are selected so the screen
     * has something to render.
     */
    @Before
    public void setUp() throws Exception {
        AppState.adFree = false;
        AppState.rewardedAdUnitId = "";
        AppState.interstitialAdUnitId = "";
        SlideShow_Video_Activity.frames.clear();
        app = MyApplication.getInstance();
        List<PhotoItem> photos = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File file = tmp.newFile(i + ".png");
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
            photos.add(new PhotoItem(i, file.getPath()));
        }
        app.setSelectedPhotos(photos);
    }

    private void open() {
        // Each call builds a new activity, while app.selectedTheme lives in MyApplication and
        // carries over between calls within a test.
        activity = Robolectric.buildActivity(SlideShow_Video_Activity.class).setup().get();
        adapter = (ThemeAdapter) ((RecyclerView) activity.findViewById(R.id.theme_list)).getAdapter();
        // Opening the screen renders the current theme.
        assertEquals(app.selectedTheme.name(), shadowOf(app).getNextStartedService().getStringExtra("selected_theme"));
        // The 100 ms idle lets the list lay out its rows before a test looks them up.
        idle(100);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ThemeAdapter.ThemeViewHolder row(int position) {
        RecyclerView list = activity.findViewById(R.id.theme_list);
        // This returns null for a row not laid out, so any test that reads a row depends on every
        // row being laid out.
        return (ThemeAdapter.ThemeViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    private void click(int position) {
        row(position).itemView.findViewById(R.id.click_target).performClick();
        idle(100);
    }

    private static int resId(Drawable drawable) {
        // A null drawable maps to 0, so "no background" is asserted as 0.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /** The theme was applied: set and saved, frames cleared, the service started, the row lit. */
    private void assertSwitchedTo(TransitionType theme) {
        assertEquals(theme, app.selectedTheme);
        assertEquals(theme.name(), app.getSelectedTheme());
        assertTrue(SlideShow_Video_Activity.frames.isEmpty());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ImageCreatorService.class.getName(), service.getComponent().getClassName());
        assertEquals(theme.name(), service.getStringExtra("selected_theme"));
        // The row is found by ordinal, which relies on adapter position equaling the enum's
        // ordinal.
        assertEquals(R.drawable.theme_selected, resId(row(theme.ordinal()).thumbnail.getBackground()));
    }

    private AlertDialog watchDialog(int position) {
        click(position);
        // Gated themes show an AlertDialog instead of switching, and this returns the latest one.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void listShowsTheNineteenThemesWithPreviewsFramesAndTheHighlight() {
        open();
        assertEquals(19, adapter.getItemCount());
        for (TransitionType theme : TransitionType.values()) {
            int position = theme.ordinal();
            ThemeAdapter.ThemeViewHolder holder = row(position);
            assertEquals(activity.getResources().getIdentifier("preview_" + (position + 1), "drawable",
                    activity.getPackageName()), resId(holder.thumbnail.getDrawable()));
            // Exactly the three gated families match this pattern.
            boolean gated = theme.name().matches("Jalousie.*|SepartConbine.*|RollInTurn.*");
            assertEquals(gated ? R.drawable.frame_ad : R.drawable.frame_free, resId(holder.frame.getBackground()));
            // Only row 0 is highlighted at first; the starting theme, Shine, is the one at
            // position 0.
            assertEquals(position == 0 ? R.drawable.theme_selected : 0, resId(holder.thumbnail.getBackground()));
        }
    }

    @Test
    public void aFreeThemeSwitchesSavesTheOldOneAndRestartsThePreview() throws Exception {
        open();
        // A frame added after opening is shown in the preview within one 100 ms idle.
        SlideShow_Video_Activity.frames.add(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        idle(100);
        ImageView preview = activity.findViewById(R.id.preview);
        assertTrue(preview.getDrawable() != null);

        click(TransitionType.Whole3D_Left_Right.ordinal());
        assertSwitchedTo(TransitionType.Whole3D_Left_Right);
        // The switch clears the preview along with frames.
        assertNull(preview.getDrawable());
        assertEquals(0, resId(row(0).thumbnail.getBackground()));
        String saved = null;
        // The previous theme is written to ThemeStorage.PREFS off the main thread, so this polls
        // in real time, up to 250 × 20 ms = 5 s.
        for (int i = 0; i < 250 && saved == null; i++) {
            Thread.sleep(20);
            saved = app.getSharedPreferences(ThemeStorage.PREFS, Context.MODE_PRIVATE)
                    .getString(ThemeStorage.KEY_LAST_THEME, null);
        }
        assertEquals("Shine", saved);
    }

    @Test
    public void aGatedThemeAsksForAnAdAndLaterKeepsTheTheme() {
        open();
        AlertDialog dialog = watchDialog(TransitionType.Jalousie_Down_Up.ordinal());
        ImageView dialogPreview = dialog.findViewById(R.id.preview);
        assertEquals(activity.getResources().getIdentifier("preview_2", "drawable", activity.getPackageName()),
                shadowOf(dialogPreview.getDrawable()).getCreatedFromResId());
        assertEquals("Watch NOW", ((TextView) dialog.findViewById(R.id.watch)).getText().toString());
        dialog.findViewById(R.id.later).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        assertEquals(TransitionType.Shine, app.selectedTheme);
        // Later closes the dialog without switching: the theme stays Shine and no service starts.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void watchNowAppliesTheThemeThroughTheFirstAdAtHand() {
        // Google rewarded ad.
        AppState.rewardedAdUnitId = "rewarded";
        open();
        AlertDialog dialog = watchDialog(TransitionType.SepartConbine_Up_Down.ordinal());
        dialog.findViewById(R.id.watch).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        assertSwitchedTo(TransitionType.SepartConbine_Up_Down);

        // No Google ad: MAX, which applies pendingThemeIndex on its reward.
        AppState.rewardedAdUnitId = "";
        open();
        dialog = watchDialog(TransitionType.RollInTurn_Left_Right.ordinal());
        dialog.findViewById(R.id.watch).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        assertSwitchedTo(TransitionType.RollInTurn_Left_Right);

        // Neither rewarded ad: a loaded interstitial applies the theme when it closes.
        AppState.interstitialAdUnitId = "interstitial";
        open();
        // An empty unit id never fills, so the MAX ad is not ready and the interstitial is used
        // instead.
        adapter.maxRewardedAd = MaxRewardedAd.getInstance("", activity);
        dialog = watchDialog(TransitionType.Jalousie_Left_Right.ordinal());
        dialog.findViewById(R.id.watch).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        assertSwitchedTo(TransitionType.Jalousie_Left_Right);

        // No ad at all: a new load, "LOADING..." and the dialog stays.
        AppState.interstitialAdUnitId = "";
        open();
        adapter.maxRewardedAd = MaxRewardedAd.getInstance("", activity);
        dialog = watchDialog(TransitionType.SepartConbine_Right_Left.ordinal());
        TextView watch = dialog.findViewById(R.id.watch);
        watch.performClick();
        idle(100);
        // With no ad ready, watch starts a new load, shows LOADING... and keeps the dialog open;
        // the theme stays as the previous step left it.
        assertEquals("LOADING...", watch.getText().toString());
        assertTrue(dialog.isShowing());
        assertEquals(TransitionType.Jalousie_Left_Right, app.selectedTheme);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void adFreeAppliesAGatedThemeAtOnce() {
        AppState.adFree = true;
        open();
        click(TransitionType.RollInTurn_Down_Up.ordinal());
        // adFree skips the dialog entirely.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertSwitchedTo(TransitionType.RollInTurn_Down_Up);
    }

    @Test
    public void maxLoadFailuresRetryWithBackOff() {
        open();
        adapter.maxRewardedAd = MaxRewardedAd.getInstance("", activity);
        // The adapter is its own MAX listener, so load failures reach its retry logic.
        adapter.maxRewardedAd.setListener(adapter);
        adapter.maxRewardedAd.loadAd();
        // The load result is posted to the main looper, so idle(0) delivers the first failure and
        // the count becomes 1.
        idle(0);
        assertEquals(1, adapter.loadRetryCount);
        // The retries wait 2, 4 and 8 s, doubling with each failure: the count rises at 2000 ms
        // and again 4000 ms later.
        idle(1999);
        assertEquals(1, adapter.loadRetryCount);
        idle(1);
        assertEquals(2, adapter.loadRetryCount);
        idle(4000);
        assertEquals(3, adapter.loadRetryCount);
        // The retry after 8 s loads whatever ad the field holds then; one that fills resets the count.
        adapter.maxRewardedAd = MaxRewardedAd.getInstance("unit", activity);
        adapter.maxRewardedAd.setListener(adapter);
        // The retry reloads whatever ad maxRewardedAd holds at that moment, so the new unit fills
        // and the count drops back to 0.
        idle(8000);
        assertEquals(0, adapter.loadRetryCount);
        assertTrue(adapter.maxRewardedAd.isReady());
    }
}
