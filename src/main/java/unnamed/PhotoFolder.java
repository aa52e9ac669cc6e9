package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * All photos found on the device and the folders they fall in, by folder name, in the order
 * the folders were first met.
 */
public class PhotoFolder {
    private final List<PhotoItem> photos = new ArrayList<>();
    private final Map<String, List<PhotoItem>> folders = new LinkedHashMap<>();

    void add(String folderName, PhotoItem photo) {
        photos.add(photo);
        List<PhotoItem> folder = folders.get(folderName);
        if (folder == null) {
            folder = new ArrayList<>();
            folders.put(folderName, folder);
        }
        folder.add(photo);
    }

    public List<PhotoItem> getPhotos() {
        return photos;
    }

    public Map<String, List<PhotoItem>> getFolders() {
        return folders;
    }
}
