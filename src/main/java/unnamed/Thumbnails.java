package unnamed;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Shows a photo file in an ImageView, decoded at a reduced size for lists and grids.
 */
public class Thumbnails {
    private static final int SIZE = 200;

    public static void show(ImageView view, String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= SIZE && bounds.outHeight / (options.inSampleSize * 2) >= SIZE) {
            options.inSampleSize *= 2;
        }
        view.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }
}
