package unnamed;

/**
 * Settings handed to the album loaders. They read none yet: every album is loaded.
 */
public class AlbumConfig {
}
