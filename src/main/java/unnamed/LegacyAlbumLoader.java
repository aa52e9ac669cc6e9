package unnamed;

import android.content.Context;

/**
 * The album loader used on API 10 and below, an instance of its own rather than the shared one;
 * the query is AlbumLoader's.
 */
public class LegacyAlbumLoader extends AlbumLoader {

    public LegacyAlbumLoader(Context context, AlbumConfig config) {
        super(context, config);
    }
}
