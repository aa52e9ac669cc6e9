package ph.talrolor.photovideomakerwithmusic;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.IBinder;

import java.util.List;

import ph.talrolor.photovideomakerwithmusic.hepler.cnstnt.SlideShow_Video_Activity;
import unnamed.PhotoItem;
import unnamed.TransitionType;

/**
 * Renders the slideshow frames of the picked photos in the theme named by the extra
 * "selected_theme", off the main thread, into SlideShow_Video_Activity.frames. A newer start
 * supersedes the render of an older one.
 */
public class ImageCreatorService extends Service {
    static final int FRAME_SIZE = 480;
    static final int FRAMES_PER_PAIR = 16;
    /** Counts the starts; a render adds frames only while its start is the latest. Guarded by frames. */
    private static int generation;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TransitionType theme = TransitionType.valueOf(intent.getStringExtra("selected_theme"));
        List<PhotoItem> photos = MyApplication.getInstance().getSelectedPhotos();
        final int myGeneration;
        synchronized (SlideShow_Video_Activity.frames) {
            myGeneration = ++generation;
            // Drops what an older render may have added since the theme change cleared the list.
            SlideShow_Video_Activity.frames.clear();
        }
        new Thread() {
            @Override
            public void run() {
                render(theme, photos, myGeneration);
                stopSelf(startId);
            }
        }.start();
        return START_NOT_STICKY;
    }

    private static void render(TransitionType theme, List<PhotoItem> photos, int myGeneration) {
        if (photos.isEmpty()) {
            return;
        }
        Renderer renderer = new Renderer(theme);
        Bitmap from = renderer.load(photos.get(0).path);
        if (photos.size() == 1) {
            add(renderer.frame(from, from, 1f), myGeneration);
            return;
        }
        for (int i = 1; i < photos.size(); i++) {
            Bitmap to = renderer.load(photos.get(i).path);
            for (int f = 1; f <= FRAMES_PER_PAIR; f++) {
                if (!add(renderer.frame(from, to, f / (float) FRAMES_PER_PAIR), myGeneration)) {
                    return;
                }
            }
            from = to;
        }
    }

    /** Adds the frame unless a newer start has superseded this render; false when it has. */
    private static boolean add(Bitmap frame, int myGeneration) {
        synchronized (SlideShow_Video_Activity.frames) {
            if (myGeneration != generation) {
                return false;
            }
            SlideShow_Video_Activity.frames.add(frame);
            return true;
        }
    }

    /**
     * Draws one transition frame for every theme, set by the style and the direction in the
     * theme's name. It draws as if the new photo came in from the left edge, and the matrix
     * toFrame turns that into the named direction; photos are loaded already turned the other way
     * so that they show upright.
     */
    static final class Renderer {
        private static final int STRIPES = 8;
        /** The part of the transition one RollInTurn stripe takes to turn. */
        private static final float TURN = 0.3f;
        /** The eye's distance from the frame for Whole3D, as android.graphics.Camera's (8 in at 72 px). */
        private static final float EYE = 576f;

        private final String style;
        private final Matrix toFrame = new Matrix();
        private final Matrix toCanonical = new Matrix();
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        Renderer(TransitionType theme) {
            String name = theme.name();
            int cut = name.indexOf('_');
            style = cut < 0 ? name : name.substring(0, cut);
            String direction = cut < 0 ? "Left_Right" : name.substring(cut + 1);
            int s = FRAME_SIZE;
            switch (direction) {
                case "Right_Left":
                    toFrame.setValues(new float[]{-1, 0, s, 0, 1, 0, 0, 0, 1});
                    break;
                case "Up_Down":
                    toFrame.setValues(new float[]{0, 1, 0, 1, 0, 0, 0, 0, 1});
                    break;
                case "Down_Up":
                    toFrame.setValues(new float[]{0, 1, 0, -1, 0, s, 0, 0, 1});
                    break;
            }
            toFrame.invert(toCanonical);
        }

        /** Decodes the photo, scales it to fill the frame and turns it to the drawing side. */
        Bitmap load(String path) {
            Bitmap photo = BitmapFactory.decodeFile(path);
            float scale = Math.max(FRAME_SIZE / (float) photo.getWidth(), FRAME_SIZE / (float) photo.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((FRAME_SIZE - photo.getWidth() * scale) / 2, (FRAME_SIZE - photo.getHeight() * scale) / 2);
            matrix.postConcat(toCanonical);
            Bitmap loaded = Bitmap.createBitmap(FRAME_SIZE, FRAME_SIZE, Bitmap.Config.RGB_565);
            new Canvas(loaded).drawBitmap(photo, matrix, paint);
            return loaded;
        }

        /** The frame at progress p, from 0 (only the old photo) to 1 (only the new one). */
        Bitmap frame(Bitmap from, Bitmap to, float p) {
            int s = FRAME_SIZE;
            float band = s / (float) STRIPES;
            Bitmap out = Bitmap.createBitmap(s, s, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(out);
            canvas.concat(toFrame);
            switch (style) {
                case "Shine":
                    // Old brightens to white until halfway, then the new one comes out of it.
                    canvas.drawBitmap(p < 0.5f ? from : to, 0, 0, paint);
                    canvas.drawColor(Color.argb(Math.round(255 * (1 - Math.abs(2 * p - 1))), 255, 255, 255));
                    break;
                case "Jalousie":
                    canvas.drawBitmap(from, 0, 0, paint);
                    for (int k = 0; k < STRIPES; k++) {
                        canvas.save();
                        canvas.clipRect(k * band, 0, (k + p) * band, s);
                        canvas.drawBitmap(to, 0, 0, paint);
                        canvas.restore();
                    }
                    break;
                case "Whole3D":
                    drawCubeFace(canvas, from, 90 * p);
                    drawCubeFace(canvas, to, 90 * p - 90);
                    break;
                case "SepartConbine":
                    // Two halves, each pushed like Roll2D; the second lags, so they part and join.
                    float[] shifts = {p, p * p};
                    for (int half = 0; half < 2; half++) {
                        canvas.save();
                        canvas.clipRect(0, half * s / 2f, s, (half + 1) * s / 2f);
                        canvas.drawBitmap(to, (shifts[half] - 1) * s, 0, paint);
                        canvas.drawBitmap(from, shifts[half] * s, 0, paint);
                        canvas.restore();
                    }
                    break;
                case "RollInTurn":
                    for (int k = 0; k < STRIPES; k++) {
                        float turn = (p - k * (1 - TURN) / (STRIPES - 1)) / TURN;
                        turn = Math.max(0f, Math.min(1f, turn));
                        canvas.save();
                        // The stripe narrows to its middle line showing the old photo, then
                        // widens showing the new one.
                        canvas.scale(Math.abs(1 - 2 * turn), 1, (k + 0.5f) * band, 0);
                        canvas.clipRect(k * band, 0, (k + 1) * band, s);
                        canvas.drawBitmap(turn < 0.5f ? from : to, 0, 0, paint);
                        canvas.restore();
                    }
                    break;
                default: // Roll2D
                    canvas.drawBitmap(to, (p - 1) * s, 0, paint);
                    canvas.drawBitmap(from, p * s, 0, paint);
                    break;
            }
            return out;
        }

        /**
         * Draws a face of a cube whose axis is the vertical middle line, turned by degrees, in
         * perspective. The corners are projected here and the bitmap mapped onto them, since
         * android.graphics.Camera gives no matrix in the Robolectric host.
         */
        private void drawCubeFace(Canvas canvas, Bitmap face, float degrees) {
            float half = FRAME_SIZE / 2f;
            double angle = Math.toRadians(degrees);
            float[] corners = {0, 0, FRAME_SIZE, 0, FRAME_SIZE, FRAME_SIZE, 0, FRAME_SIZE};
            float[] projected = new float[8];
            for (int i = 0; i < 8; i += 2) {
                float x = corners[i] - half;
                // The face lies half a frame in front of the axis; depth 0 is the frame's plane.
                double turnedX = x * Math.cos(angle) + half * Math.sin(angle);
                double depth = half + x * Math.sin(angle) - half * Math.cos(angle);
                double scale = EYE / (EYE + depth);
                projected[i] = (float) (half + turnedX * scale);
                projected[i + 1] = (float) (half + (corners[i + 1] - half) * scale);
            }
            Matrix matrix = new Matrix();
            matrix.setPolyToPoly(corners, 0, projected, 0, 4);
            canvas.drawBitmap(face, matrix, paint);
        }
    }
}
