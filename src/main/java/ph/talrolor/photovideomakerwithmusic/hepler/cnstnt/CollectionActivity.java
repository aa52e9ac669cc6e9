/*
 * Lists, sorted, the names of the .mp4 files directly inside the app's external Movies folder, and
 * shows the empty-text view when there are none.
 */
package ph.talrolor.photovideomakerwithmusic.hepler.cnstnt;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ph.talrolor.photovideomakerwithmusic.R;

import unnamed.BaseActivity;

/**
 * My creations: lists the videos saved in the app's output folder, or says there are none.
 */
public class CollectionActivity extends BaseActivity {

    /**
     * The one folder the app's videos are saved in and listed from.
     */
    public static File getOutputFolder(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, which onCreate
        // checks.
        return context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        List<String> videos = new ArrayList<>();
        File folder = getOutputFolder(this);
        // listFiles returns null when the folder cannot be read; both null cases leave the list
        // empty.
        File[] files = folder == null ? null : folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // Only plain files ending in lowercase ".mp4" count, so subfolders and "clip.MP4"
                // are skipped.
                if (file.isFile() && file.getName().endsWith(".mp4")) {
                    videos.add(file.getName());
                }
            }
        }
        // The String sort is case-sensitive, so "B.mp4" comes before "a.mp4".
        Collections.sort(videos);
        ListView videoList = findViewById(R.id.video_list);
        // With no videos, the ListView shows the empty_text view in place of rows.
        videoList.setEmptyView(findViewById(R.id.empty_text));
        videoList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, videos));
    }
}
