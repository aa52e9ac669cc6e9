package ph.talrolor.photovideomakerwithmusic.hepler.cnstnt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ph.talrolor.photovideomakerwithmusic.ImageCreatorService;
import ph.talrolor.photovideomakerwithmusic.MyApplication;
import ph.talrolor.photovideomakerwithmusic.R;
import unnamed.ThemeAdapter;

/**
 * The slideshow screen: a preview that plays the frames ImageCreatorService renders for the
 * picked photos, and the list of themes.
 */
public class SlideShow_Video_Activity extends Activity {
    /** The rendered frames, filled from the service's thread and cleared on a theme change. */
    public static final List<Bitmap> frames = Collections.synchronizedList(new ArrayList<>());
    static final long FRAME_DELAY_MS = 50;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView preview;
    private int frameIndex;

    /** Shows the next frame, going back to the first after the last, then posts itself again. */
    private final Runnable showNextFrame = new Runnable() {
        @Override
        public void run() {
            synchronized (frames) {
                if (!frames.isEmpty()) {
                    if (frameIndex >= frames.size()) {
                        frameIndex = 0;
                    }
                    preview.setImageBitmap(frames.get(frameIndex++));
                }
            }
            handler.postDelayed(this, FRAME_DELAY_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slideshow);
        preview = findViewById(R.id.preview);
        RecyclerView themeList = findViewById(R.id.theme_list);
        themeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        themeList.setAdapter(new ThemeAdapter(this));

        Intent intent = new Intent(this, ImageCreatorService.class);
        intent.putExtra("selected_theme", MyApplication.getInstance().getSelectedTheme());
        startService(intent);
        handler.post(showNextFrame);
    }

    /** Plays the preview from the start; the frames of the new theme come in from the service. */
    public void onThemeChanged() {
        frameIndex = 0;
        preview.setImageDrawable(null);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(showNextFrame);
        super.onDestroy();
    }
}
