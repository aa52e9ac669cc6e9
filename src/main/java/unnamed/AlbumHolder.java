package unnamed;

/**
 * The albums found by the last load; null when the device has no photos.
 */
public class AlbumHolder {
    public static PhotoFolder albums;
}
