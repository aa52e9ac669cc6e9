package unnamed;

import android.content.Context;

import ph.talrolor.photovideomakerwithmusic.MyApplication;

/**
 * Records the theme the user left last, in a preferences file of its own, apart from the
 * selected theme.
 */
public class ThemeStorage {
    static final String PREFS = "theme_history";
    static final String KEY_LAST_THEME = "last_theme";

    /** Called off the main thread, so it writes synchronously. */
    public static void save(String theme) {
        MyApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY_LAST_THEME, theme).commit();
    }
}
