package unnamed;

/**
 * Told on the main thread when the albums have been loaded.
 */
public interface AlbumLoadListener {
    void onAlbumsLoaded(PhotoFolder photoFolder);
}
