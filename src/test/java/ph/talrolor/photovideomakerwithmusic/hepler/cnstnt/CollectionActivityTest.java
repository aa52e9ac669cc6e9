/*
 * Runs CollectionActivity against real files in the folder that getOutputFolder returns for the
 * test application. With two .mp4 files and a .txt file, the list must hold only the videos,
 * ordered by name, with the empty text gone. With no files, the empty text shows and the list is
 * hidden.
 */
package ph.talrolor.photovideomakerwithmusic.hepler.cnstnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import ph.talrolor.photovideomakerwithmusic.R;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheVideosOfTheOutputFolder() throws Exception {
        File folder = CollectionActivity.getOutputFolder(app);
        // The files are created in reverse name order, so the adapter's a-then-b order cannot come
        // from creation order. notes.txt checks that files other than .mp4 are left out.
        assertTrue(new File(folder, "b_trip.mp4").createNewFile());
        assertTrue(new File(folder, "a_party.mp4").createNewFile());
        assertTrue(new File(folder, "notes.txt").createNewFile());
        CollectionActivity act = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        ListAdapter adapter = ((ListView) act.findViewById(R.id.video_list)).getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("a_party.mp4", adapter.getItem(0));
        assertEquals("b_trip.mp4", adapter.getItem(1));
        assertEquals(View.GONE, act.findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void saysSoWhenThereAreNoVideos() {
        CollectionActivity act = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        assertEquals(View.VISIBLE, act.findViewById(R.id.empty_text).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.video_list).getVisibility());
    }
}
