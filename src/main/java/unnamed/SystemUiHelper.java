package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Hides parts of the system UI of an activity's window.
 */
public class SystemUiHelper {

    public static SystemUiBuilder with(Activity activity) {
        return new SystemUiBuilder(activity);
    }

    /**
     * A part of the system UI that can be hidden.
     */
    public enum SystemUiElement {
        Notification
    }

    /**
     * Collects what to hide; apply() applies it to the window.
     */
    public static class SystemUiBuilder {
        private final Activity activity;
        private boolean hideNotification;
        private boolean fullScreen;

        SystemUiBuilder(Activity activity) {
            this.activity = activity;
        }

        /** Hides the given element (the status bar for Notification). */
        public SystemUiBuilder hide(SystemUiElement element) {
            if (element == SystemUiElement.Notification) {
                this.hideNotification = true;
            }
            return this;
        }

        /** Asks for the content to be laid out full screen. */
        public SystemUiBuilder fullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public void apply() {
            int flags = 0;
            if (this.hideNotification) {
                this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            if (this.fullScreen) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
            this.activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }
}
