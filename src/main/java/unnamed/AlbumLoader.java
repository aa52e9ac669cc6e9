/*
 * load runs the MediaStore query on the calling thread and groups each row by its bucket name
 * through PhotoFolder.add. It then publishes the result to AlbumHolder.albums and posts the
 * callback to the main looper. init must run before getInstance returns a loader, and setCallback
 * must run before load, because the callback captured by load is invoked without a null check.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Reads the device's photos from MediaStore, groups them by folder into AlbumHolder.albums and
 * tells the callback on the main thread. One shared instance, set up by init and dropped by
 * release.
 */
public class AlbumLoader {
    /**
     * query reads the id, path and folder columns as COLUMNS[0], [1] and [2], so this order
     * matters.
     */
    private static final String[] COLUMNS = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
    };
    private static AlbumLoader instance;
    private final Context context;
    private AlbumLoadListener callback;

    AlbumLoader(Context context, AlbumConfig config) {
        // The application context is kept so the shared static instance does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
    }

    public static void init(Context context, AlbumConfig config) {
        instance = new AlbumLoader(context, config);
    }

    public static AlbumLoader getInstance() {
        return instance;
    }

    public static void release() {
        instance = null;
    }

    public void setCallback(AlbumLoadListener listener) {
        this.callback = listener;
    }

    /**
     * Runs the query at once; the callback is posted to the main thread.
     */
    public void load() {
        final PhotoFolder albums = query();
        AlbumHolder.albums = albums;
        // Captured now, so a setCallback call between load and the posted run does not change
        // which listener is told.
        final AlbumLoadListener listener = this.callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAlbumsLoaded(albums);
            }
        });
    }

    private PhotoFolder query() {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, COLUMNS, null, null, null);
        if (cursor == null) {
            // A null cursor gives null, the same result as a query with no rows.
            return null;
        }
        // Created on the first row only, so zero rows yield null rather than an empty PhotoFolder.
        PhotoFolder albums = null;
        try {
            int idColumn = cursor.getColumnIndexOrThrow(COLUMNS[0]);
            int pathColumn = cursor.getColumnIndexOrThrow(COLUMNS[1]);
            int folderColumn = cursor.getColumnIndexOrThrow(COLUMNS[2]);
            while (cursor.moveToNext()) {
                if (albums == null) {
                    albums = new PhotoFolder();
                }
                albums.add(cursor.getString(folderColumn), new PhotoItem(cursor.getLong(idColumn), cursor.getString(pathColumn)));
            }
        } finally {
            // Closed in finally so that the cursor is freed even when getColumnIndexOrThrow throws
            // for a missing column.
            cursor.close();
        }
        return albums;
    }
}
