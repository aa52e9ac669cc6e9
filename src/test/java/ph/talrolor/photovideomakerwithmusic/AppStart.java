/*
 * Drives the app through Robolectric the way a launcher would. start() builds the first activity
 * from a launcher intent, then loops: it advances the main looper's clock, saves a picture of the
 * current screen, and builds whichever activity that screen asked to start. The loop ends when no
 * activity was started or the started intent names no component. save() draws the window's decor
 * view into a bitmap and writes it as a PNG, numbered by the order in which screens were visited.
 */
package ph.talrolor.photovideomakerwithmusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import ph.talrolor.photovideomakerwithmusic.hepler.cnstnt.LoadAct;

/**
 * Starts the app in its host, Robolectric, as a launcher does: LoadAct first, then each activity
 * that the app starts. Each screen is saved as a PNG under target/screens/.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LoadAct.class.getName());
        Activity activity = Robolectric.buildActivity(LoadAct.class, launch).setup().get();
        int screen = 0;
        while (activity != null) {
            System.out.println("Activity: " + activity.getClass().getName());
            // Advances the main looper's clock by 3.6 seconds so that posted and delayed work runs
            // before the screen is captured.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
            save(activity, ++screen);
            // getNextStartedActivity pops the intent, so each one is followed once. An implicit
            // intent with no component ends the loop, because no class can be built from it.
            Intent next = shadowOf(activity).getNextStartedActivity();
            activity = next == null || next.getComponent() == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void save(Activity activity, int screen) throws Exception {
        View view = activity.getWindow().getDecorView();
        // Math.max(1, ...) keeps createBitmap from rejecting a zero width or height when the view
        // reports no size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Names such as 1-LoadAct.png sort in visiting order. A later run overwrites files with
        // the same name.
        File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file);
    }
}
