package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * Reads a colour resource on every API level.
 */
public class ColorCompat {

    @SuppressWarnings("deprecation")
    public static int getColor(Context context, int id) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColor(id);
        }
        return context.getResources().getColor(id);
    }
}
