/*
 * A MediaStore image, given by row id and file path; getUri appends the id to the external images
 * content URI, so id 42 ends in "/42".
 */
package unnamed;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * One photo of the device's MediaStore.
 */
public class PhotoItem {
    public final long id;
    public final String path;

    public PhotoItem(long id, String path) {
        this.id = id;
        this.path = path;
    }

    public Uri getUri() {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }
}
