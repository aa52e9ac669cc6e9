/*
 * Holds the app-wide slideshow state: a static handle to the running application, the picked
 * photos in an internal list, and the theme, whose name is stored in the private "theme"
 * preferences. Readers get the photos as a fresh copy, so editing the returned list leaves the
 * picks unchanged.
 */
package ph.talrolor.photovideomakerwithmusic;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import unnamed.PhotoItem;
import unnamed.TransitionType;

/**
 * The application. It keeps the photos picked for the slideshow and the selected theme.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    public static boolean l;
    public TransitionType selectedTheme;
    private final List<PhotoItem> selectedPhotos = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this has run.
        instance = this;
        // valueOf throws IllegalArgumentException if the stored name matches no TransitionType;
        // with nothing stored, the name read is Shine.
        selectedTheme = TransitionType.valueOf(getSelectedTheme());
    }

    /**
     * Keeps the photos picked for the slideshow; null clears them.
     */
    public void setSelectedPhotos(List<PhotoItem> photos) {
        selectedPhotos.clear();
        if (photos != null) {
            selectedPhotos.addAll(photos);
        }
    }

    public List<PhotoItem> getSelectedPhotos() {
        // A copy, so a caller such as a render thread holds a snapshot that later picks do not
        // change.
        return new ArrayList<>(selectedPhotos);
    }

    public void setSelectedTheme(String theme) {
        // Only the stored name changes; the selectedTheme field keeps the value read in onCreate.
        getSharedPreferences("theme", MODE_PRIVATE).edit().putString("selected_theme", theme).apply();
    }

    public String getSelectedTheme() {
        return getSharedPreferences("theme", MODE_PRIVATE).getString("selected_theme", TransitionType.Shine.name());
    }
}
