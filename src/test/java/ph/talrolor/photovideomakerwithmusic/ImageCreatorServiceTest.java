/*
 * Checks the slideshow frame renderer in two ways. The end-to-end test opens the slideshow screen,
 * runs the service it starts, and reads the frames left in SlideShow_Video_Activity's static
 * frames list. The other tests call Renderer.load and Renderer.frame directly for chosen themes
 * and progress values. Test photos are small PNGs written with ImageIO into a temporary folder and
 * coloured in blocks, so one pixel shows which photo, and which part of it, a frame holds. setUp
 * turns on AppState.adFree and empties the shared frames list, because both are static and outlive
 * a test.
 */
package ph.talrolor.photovideomakerwithmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import ph.talrolor.photovideomakerwithmusic.hepler.cnstnt.SlideShow_Video_Activity;
import unnamed.AppState;
import unnamed.PhotoItem;
import unnamed.TransitionType;

/** J21: the frames ImageCreatorService renders, and the renderer's rules for every theme. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCreatorServiceTest {
    /**
     * Fully opaque ARGB values, so they compare equal to pixels read back from an opaque bitmap.
     */
    private static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF, GREEN = 0xFF00FF00;
    /**
     * The frame's side length. Sample points below are fractions of it or fixed offsets from its
     * edges.
     */
    private static final int S = ImageCreatorService.FRAME_SIZE;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        AppState.adFree = true;
        // The list is static, so frames left over from an earlier test would inflate the counts
        // asserted below.
        SlideShow_Video_Activity.frames.clear();
    }

    /** A PNG file whose top half has the colour top and whose bottom half is split left/right. */
    private String png(String name, int top, int bottomLeft, int bottomRight) throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                // Example: with top BLUE, bottomLeft GREEN and bottomRight RED, pixel (5, 20) is
                // GREEN, (30, 20) is RED, and every pixel in rows 0 to 14 is BLUE.
                image.setRGB(x, y, y < 15 ? top : x < 20 ? bottomLeft : bottomRight);
            }
        }
        File file = tmp.newFile(name + ".png");
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    private String png(String name, int colour) throws Exception {
        return png(name, colour, colour, colour);
    }

    /**
     * Passing a distinct startId for each start lets waitFor tell which start the service stopped
     * itself for.
     */
    private static void start(ServiceController<ImageCreatorService> service, Intent intent, int startId) {
        service.withIntent(intent).startCommand(0, startId);
    }

    private static void waitFor(ImageCreatorService service, int startId) throws InterruptedException {
        // Polls up to 500 times at 20 ms, about ten seconds, because the service finishes
        // asynchronously. The assertion after the loop fails plainly if the service never stopped
        // with this id.
        for (int i = 0; i < 500 && shadowOf(service).getStopSelfId() != startId; i++) {
            Thread.sleep(20);
        }
        assertEquals(startId, shadowOf(service).getStopSelfId());
    }

    @Test
    public void openingTheScreenRendersTheFramesOfThePicksAndPreviewsThem() throws Exception {
        MyApplication.getInstance().setSelectedPhotos(Arrays.asList(new PhotoItem(1, png("red", RED)),
                new PhotoItem(2, png("blue", BLUE))));
        SlideShow_Video_Activity activity = Robolectric.buildActivity(SlideShow_Video_Activity.class).setup().get();
        Intent started = shadowOf(activity).getNextStartedService();
        // The screen passes the theme by its enum name in the selected_theme extra, and a freshly
        // opened screen asks for Shine.
        assertEquals(TransitionType.Shine.name(), started.getStringExtra("selected_theme"));

        ServiceController<ImageCreatorService> service = Robolectric.buildService(ImageCreatorService.class).create();
        start(service, started, 1);
        waitFor(service.get(), 1);
        // Two photos make one pair, so exactly one pair's worth of frames is expected.
        assertEquals(ImageCreatorService.FRAMES_PER_PAIR, SlideShow_Video_Activity.frames.size());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // Shine: red whitened at first, white halfway, plain blue at the end.
        int first = SlideShow_Video_Activity.frames.get(0).getPixel(S / 2, S / 2);
        // A full red channel with blue strictly between 0 and 255 means red blended toward white:
        // neither plain red nor plain white.
        assertTrue(Color.red(first) == 255 && Color.blue(first) < 255 && Color.blue(first) > 0);
        assertEquals(Color.WHITE, middle(SlideShow_Video_Activity.frames.get(ImageCreatorService.FRAMES_PER_PAIR / 2 - 1)));
        assertEquals(BLUE, middle(SlideShow_Video_Activity.frames.get(ImageCreatorService.FRAMES_PER_PAIR - 1)));

        // Gives the screen 200 ms of main-looper time to put a rendered frame into the preview.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ImageView preview = activity.findViewById(R.id.preview);
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        // The preview must show one of the rendered frames, not the photo file decoded on its own.
        assertTrue(SlideShow_Video_Activity.frames.contains(shown));

        // A newer start supersedes the older render: only its own frames remain.
        MyApplication.getInstance().setSelectedPhotos(Arrays.asList(new PhotoItem(1, png("r", RED)),
                new PhotoItem(2, png("b", BLUE)), new PhotoItem(3, png("g", GREEN))));
        // Start 3 is issued before start 2 can finish. The count of two pairs, which matches three
        // photos, together with the Whole3D pixels, shows that only start 3's frames survive.
        start(service, new Intent().putExtra("selected_theme", "Roll2D_Left_Right"), 2);
        start(service, new Intent().putExtra("selected_theme", "Whole3D_Up_Down"), 3);
        waitFor(service.get(), 3);
        // The extra 300 ms gives a superseded render that is still running time to add stray
        // frames, which the count below would catch.
        Thread.sleep(300);
        assertEquals(2 * ImageCreatorService.FRAMES_PER_PAIR, SlideShow_Video_Activity.frames.size());
        // Whole3D_Up_Down halfway: blue face at the top, red at the bottom, black corners.
        Bitmap half = SlideShow_Video_Activity.frames.get(ImageCreatorService.FRAMES_PER_PAIR / 2 - 1);
        assertEquals(Color.BLACK, half.getPixel(2, 2));
        // Sampling 14 pixels in from the top and bottom edges keeps each check away from the
        // boundary where the two faces meet.
        assertEquals(BLUE, half.getPixel(S / 2, 14));
        assertEquals(RED, half.getPixel(S / 2, S - 14));

        // A single photo gives one still frame.
        MyApplication.getInstance().setSelectedPhotos(Arrays.asList(new PhotoItem(1, png("one", GREEN))));
        start(service, new Intent().putExtra("selected_theme", "Roll2D_Left_Right"), 4);
        waitFor(service.get(), 4);
        // One photo gives no pair to transition between, so the list holds a single frame showing
        // that photo.
        assertEquals(1, SlideShow_Video_Activity.frames.size());
        assertEquals(GREEN, middle(SlideShow_Video_Activity.frames.get(0)));
    }

    @Test
    public void halfwayEveryThemeShowsTheNewPhotoOnTheSideItsDirectionNames() throws Exception {
        String red = png("red", RED), blue = png("blue", BLUE), marked = png("marked", BLUE, GREEN, RED);
        for (TransitionType theme : TransitionType.values()) {
            String name = theme.name();
            // Each theme gets its own Renderer. frame(from, to, p) is called with p from 0 to 1 on
            // bitmaps that load read from the PNG paths.
            ImageCreatorService.Renderer renderer = new ImageCreatorService.Renderer(theme);
            Bitmap from = renderer.load(red), to = renderer.load(blue);
            Bitmap half = renderer.frame(from, to, 0.5f);
            if (theme == TransitionType.Shine) {
                // Old brightens to white, the new one comes out of the white.
                int early = middle(renderer.frame(from, to, 0.25f)), late = middle(renderer.frame(from, to, 0.75f));
                assertEquals(Color.WHITE, middle(half));
                assertTrue(Color.red(early) == 255 && Color.blue(early) < 255);
                assertTrue(Color.blue(late) == 255 && Color.red(late) < 255);
            } else {
                // The name's direction suffix picks the axis: Left_Right and Right_Left move along
                // x, and the rest move along y.
                boolean across = name.endsWith("Left_Right") || name.endsWith("Right_Left");
                // entry is where the new photo must already show: 14 pixels in from the left or
                // top edge for Left_Right and Up_Down, and 14 in from the right or bottom
                // otherwise. Example: for Roll2D_Right_Left, entry is S - 14, so BLUE is read at
                // (S - 14, S * 2 / 5).
                int entry = name.endsWith("Left_Right") || name.endsWith("Up_Down") ? 14 : S - 14;
                int side = S * 2 / 5;
                assertEquals(name, BLUE, across ? half.getPixel(entry, side) : half.getPixel(side, entry));
                // The old photo must still fill the mirrored point, S - entry, on the same axis.
                assertEquals(name, RED, across ? half.getPixel(S - entry, side) : half.getPixel(side, S - entry));
            }
            // At the end the new photo shows whole and upright.
            Bitmap done = renderer.frame(from, renderer.load(marked), 1f);
            assertEquals(name, BLUE, done.getPixel(S / 2, S / 4));
            assertEquals(name, GREEN, done.getPixel(S / 4, S * 3 / 4));
            assertEquals(name, RED, done.getPixel(S * 3 / 4, S * 3 / 4));
        }
    }

    @Test
    public void aTurningRollInTurnStripeShowsOnlyItsOwnBandNarrowed() throws Exception {
        int[] colours = {RED, GREEN, BLUE};
        BufferedImage image = new BufferedImage(80, 80, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 80; y++) {
                // Ten-pixel columns cycle red, green and blue, giving eight bands across 80
                // pixels. For example, x = 35 is band 3 and gets colours[3 % 3], which is red.
                image.setRGB(x, y, colours[x / 10 % 3]);
            }
        }
        File file = tmp.newFile("bands.png");
        ImageIO.write(image, "png", file);
        ImageCreatorService.Renderer renderer = new ImageCreatorService.Renderer(TransitionType.RollInTurn_Left_Right);
        Bitmap bands = renderer.load(file.getPath());
        // Stripe 3 is a quarter through its turn: half its width, the old photo.
        Bitmap frame = renderer.frame(bands, renderer.load(png("red", RED)), 0.375f);
        // band is one eighth of the frame, so stripe 3 covers x from 3 * band to 4 * band, which
        // matches source columns 30 to 39, which are red.
        int band = S / 8, own = 0;
        for (int x = 3 * band; x < 4 * band; x++) {
            int pixel = frame.getPixel(x, S / 2);
            // Green or blue here would mean pixels from the neighbouring stripes, 4 or 2, leaked
            // into stripe 3.
            assertTrue(pixel != colours[2] && pixel != colours[1]);
            own += pixel == colours[0] ? 1 : 0;
        }
        // Some but not all columns are red, so at this progress the stripe is neither gone nor at
        // full width.
        assertTrue(own > 0 && own < band);
    }

    private static int middle(Bitmap frame) {
        return frame.getPixel(S / 2, S / 2);
    }
}
