package ph.talrolor.photovideomakerwithmusic.hepler.cnstnt;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

import ph.talrolor.photovideomakerwithmusic.MyApplication;
import unnamed.PhotoItem;

/**
 * The photo picker opened by the main menu's Start button. The picks go to MyApplication and on
 * to the slideshow screen.
 */
public class ScndLnchActivity extends MultiPhotoSelectorActivity {

    @Override
    public void onPhotosSelected(List<Uri> uris, List<PhotoItem> photos) {
        MyApplication.getInstance().setSelectedPhotos(photos);
        startActivity(new Intent(this, SlideShow_Video_Activity.class));
    }
}
