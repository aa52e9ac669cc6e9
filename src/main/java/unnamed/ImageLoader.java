/*
 * A small builder: with makes a new loader on each call, load records a drawable resource id, and
 * into sets that drawable on the view. Call load before into, because into reads the stored id.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows a drawable in an ImageView: ImageLoader.with(context).load(drawableId).into(imageView).
 */
public class ImageLoader {
    private final Context context;
    private int drawableId;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(int drawableId) {
        this.drawableId = drawableId;
        return this;
    }

    public void into(ImageView imageView) {
        imageView.setImageDrawable(context.getDrawable(drawableId));
    }
}
