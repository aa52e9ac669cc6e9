/*
 * Robolectric tests of ScndLnchActivity, the photo picker. They check albums grouped by folder, an
 * album opened as a grid in photoFragment and the two ways back out. They also check the pick bar
 * with its limit of nine, the done button that hands picks to SlideShow_Video_Activity through
 * MyApplication, and the native ad area. setUp registers a ContentProvider under
 * MediaStore.AUTHORITY that answers every query with the rows list, so a test describes the
 * device's photos by calling addPhotos before start(). Clicks go through performItemClick followed
 * by an idle of the main looper, so any work the click posts has run before the next assertion.
 */
package ph.talrolor.photovideomakerwithmusic.hepler.cnstnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import ph.talrolor.photovideomakerwithmusic.MyApplication;
import ph.talrolor.photovideomakerwithmusic.R;
import unnamed.AlbumHolder;
import unnamed.AlbumLoader;
import unnamed.AppState;
import unnamed.PhotoItem;

/**
 * The photo picker (J14-J18), with the device's photos served by a MediaStore provider.
 */
@RunWith(RobolectricTestRunner.class)
public class ScndLnchActivityTest {
    /**
     * Files created here are deleted after each test, so photo paths never leak between tests.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    /**
     * Each row is {id, path, folder}, matching the cursor columns _id, _data and
     * bucket_display_name.
     */
    private final List<Object[]> rows = new ArrayList<>();

    @Before
    public void setUp() {
        AppState.adFree = false;
        // A non-empty native ad id lets the ad load; the last test empties it to make the load
        // fail.
        AppState.nativeAdId = "native-unit";
        // albums is static and is nulled so albums built from an earlier test's rows are not
        // reused.
        AlbumHolder.albums = null;
        AlbumLoader.release();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "bucket_display_name"});
                for (Object[] row : rows) {
                    cursor.addRow(row);
                }
                return cursor;
            }

            // The write methods do nothing, since the picker only reads.
            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /** Adds count photos in the folder: small real PNG files. */
    private void addPhotos(String folder, int count) throws Exception {
        for (int i = 0; i < count; i++) {
            // Ids continue across calls, so addPhotos("Camera", 2) then addPhotos("Screenshots",
            // 1) gives ids 1, 2 and 3; naming files by id also keeps newFile from failing on a
            // name that already exists.
            long id = rows.size() + 1;
            File file = temp.newFile(id + ".png");
            // An 8×8 black RGB PNG is a real image, so decoding the path succeeds.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
            rows.add(new Object[]{id, file.getPath(), folder});
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ScndLnchActivity start() {
        // The extra idle lets album loading posted during setup finish before the test looks at
        // the list.
        ScndLnchActivity activity = Robolectric.buildActivity(ScndLnchActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void click(AbsListView list, int position) {
        // getChildAt counts laid-out children, so the child index equals the adapter position only
        // while the list shows its first rows; the position is passed again as the item id.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    private static GridView openAlbum(ScndLnchActivity activity, int position) {
        click(activity.albumList, position);
        // The fragment's root view is cast to GridView, so photoFragment must inflate a GridView
        // as its root.
        return (GridView) activity.photoFragment.getView();
    }

    private static String text(ScndLnchActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void albumsListTheFoldersWithTheirPhotos() throws Exception {
        addPhotos("Camera", 2);
        addPhotos("Screenshots", 1);
        ScndLnchActivity activity = start();

        // Three rows in two folders give two albums, ordered as the folders first appear in the
        // rows.
        assertEquals(2, activity.albumList.getAdapter().getCount());
        assertEquals("Camera", activity.adapter.getTitle(0));
        assertEquals(1, ((List<?>) activity.adapter.getItem(1)).size());
        View row = activity.albumList.getAdapter().getView(0, null, activity.albumList);
        assertEquals("Camera", ((TextView) row.findViewById(R.id.album_name)).getText().toString());
        // The count shown is the number of photos in the folder, as text.
        assertEquals("2", ((TextView) row.findViewById(R.id.album_count)).getText().toString());
    }

    @Test
    public void noPhotosSaysSo() {
        ScndLnchActivity activity = start();

        assertEquals("No picture!", ShadowToast.getTextOfLatestToast());
        // With no rows the adapter is never set, so the list stays empty.
        assertNull(activity.albumList.getAdapter());
    }

    @Test
    public void anAlbumOpensInTheFragmentAndTheBackAreaClosesIt() throws Exception {
        addPhotos("Camera", 2);
        addPhotos("Screenshots", 3);
        ScndLnchActivity activity = start();

        // Position 1 is Screenshots, the second folder added, holding 3 photos.
        GridView grid = openAlbum(activity, 1);
        assertSame(activity.photoFragment, activity.getFragmentManager().findFragmentById(com.google.android.material.R.id.container));
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Screenshots", text(activity, R.id.title_text));

        activity.findViewById(R.id.back_layout).performClick();
        idle();
        assertEquals("Albums", text(activity, R.id.title_text));
        assertNull(activity.getFragmentManager().findFragmentById(com.google.android.material.R.id.container));
        // The back area closes the album first rather than leaving the screen.
        assertFalse(activity.isFinishing());

        // Another album opens after the first was closed.
        grid = openAlbum(activity, 0);
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void systemBackFromAnAlbumReturnsToTheAlbumList() throws Exception {
        addPhotos("Camera", 2);
        ScndLnchActivity activity = start();
        openAlbum(activity, 0);
        // The album list is hidden while an album is open.
        assertEquals(View.GONE, activity.albumList.getVisibility());

        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.albumList.getVisibility());
        assertNull(activity.getFragmentManager().findFragmentById(com.google.android.material.R.id.container));
        assertEquals("Albums", text(activity, R.id.title_text));
    }

    @Test
    public void theBackAreaWithoutAnAlbumLeaves() throws Exception {
        addPhotos("Camera", 1);
        ScndLnchActivity activity = start();

        activity.findViewById(R.id.back_layout).performClick();
        // With no album open, the back area finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void picksJoinTheBarAndTheCounterFollows() throws Exception {
        addPhotos("Camera", 3);
        ScndLnchActivity activity = start();
        GridView grid = openAlbum(activity, 0);

        click(grid, 0);
        click(grid, 2);
        assertEquals(2, activity.chooseBar.getItemCount());
        // The counter reads picked/9.
        assertEquals("2/9", text(activity, R.id.count_text));

        LinearLayout picked = activity.findViewById(R.id.picked_list);
        // Tapping a thumbnail in the picked strip removes that pick.
        picked.getChildAt(0).performClick();
        assertEquals(1, activity.chooseBar.getItemCount());
        assertEquals("1/9", text(activity, R.id.count_text));

        activity.clearButton.performClick();
        assertEquals(0, activity.chooseBar.getItemCount());
        assertEquals(0, picked.getChildCount());
        assertEquals("0/9", text(activity, R.id.count_text));
    }

    @Test
    public void turningThePhoneKeepsTheAlbumAndThePicks() throws Exception {
        addPhotos("Camera", 3);
        ActivityController<ScndLnchActivity> controller = Robolectric.buildActivity(ScndLnchActivity.class).setup();
        idle();
        ScndLnchActivity activity = controller.get();
        GridView grid = openAlbum(activity, 0);
        click(grid, 0);
        click(grid, 1);

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        idle();
        // configurationChange keeps the same instance only if the activity handles the change
        // itself, so assertSame proves no recreation and the grid, title and picks survive on the
        // same objects.
        assertSame(activity, controller.get());
        assertSame(grid, activity.photoFragment.getView());
        assertEquals("Camera", text(activity, R.id.title_text));
        assertEquals("2/9", text(activity, R.id.count_text));
        click(grid, 2);
        assertEquals("3/9", text(activity, R.id.count_text));
    }

    @Test
    public void noMoreThanNinePicks() throws Exception {
        addPhotos("Camera", 10);
        ScndLnchActivity activity = start();
        GridView grid = openAlbum(activity, 0);

        for (int i = 0; i < 10; i++) {
            click(grid, i);
        }
        // The tenth click is refused: the bar stops at 9 and the counter at 9/9.
        assertEquals(9, activity.chooseBar.getItemCount());
        assertEquals("9/9", text(activity, R.id.count_text));
    }

    @Test
    public void doneTakesThePicksToTheSlideshow() throws Exception {
        addPhotos("Camera", 3);
        ScndLnchActivity activity = start();
        GridView grid = openAlbum(activity, 0);
        click(grid, 2);
        click(grid, 0);

        activity.findViewById(R.id.done_button).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SlideShow_Video_Activity.class.getName(), next.getComponent().getClassName());
        List<PhotoItem> picks = MyApplication.getInstance().getSelectedPhotos();
        // Picks keep the order they were made in: row 2 was clicked before row 0, so its path
        // comes first.
        assertEquals(rows.get(2)[1], picks.get(0).path);
        assertEquals(rows.get(0)[1], picks.get(1).path);
        assertEquals(2, picks.size());
    }

    @Test
    public void doneWithNothingPickedStays() throws Exception {
        addPhotos("Camera", 1);
        ScndLnchActivity activity = start();

        activity.findViewById(R.id.done_button).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
        // With nothing picked, done only toasts and starts nothing.
        assertEquals("Please pick at least one photo!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNativeAdFillsTheAdArea() throws Exception {
        addPhotos("Camera", 1);
        ScndLnchActivity activity = start();

        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.adContainer.getChildAt(0);
        // A loaded ad is bound to a UnifiedNativeAdView placed as the container's first child,
        // with its headline filled.
        assertFalse(((TextView) adView.getHeadlineView()).getText().toString().isEmpty());
        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
        assertEquals(View.GONE, activity.adText.getVisibility());
    }

    @Test
    public void adFreeHidesTheAdAndAFailedAdLeavesTheText() throws Exception {
        addPhotos("Camera", 1);
        AppState.adFree = true;
        ScndLnchActivity adFree = start();
        assertEquals(View.GONE, adFree.adContainer.getVisibility());
        // When adFree is set, the container is hidden and no ad view is added.
        assertEquals(0, adFree.adContainer.getChildCount());

        AppState.adFree = false;
        AppState.nativeAdId = "";
        ScndLnchActivity failed = start();
        assertEquals(0, failed.adContainer.getChildCount());
        // A failed load leaves adText visible in place of the ad.
        assertEquals(View.VISIBLE, failed.adText.getVisibility());
    }
}
