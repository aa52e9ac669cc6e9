/*
 * Keeps the picked photos in a list that runs parallel to the thumbnail cells in pickedList: entry
 * n of photos is the nth child view, and every change updates both. Picks beyond max are ignored
 * without a message. Removals by a tap or by clearSelection report the removed photos' MediaStore
 * URIs and ask for a count refresh through the listener. The listener must be set before any of
 * those calls, since it is used without a null check, and release drops it.
 */
package ph.talrolor.photovideomakerwithmusic.hepler.cnstnt;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ph.talrolor.photovideomakerwithmusic.R;
import unnamed.PhotoItem;
import unnamed.Thumbnails;

/**
 * The bar of picked photos with a Done control. Tapping a picked photo takes it out; Done hands
 * the picks to the listener.
 */
public class PhotoChooseBarView extends LinearLayout {
    private final List<PhotoItem> photos = new ArrayList<>();
    /**
     * Holds the thumbnail cells, one for each entry of photos and in the same order.
     */
    private final LinearLayout pickedList;
    /**
     * Limit on picks, the same default as MultiPhotoSelectorActivity.maxCount.
     */
    private int max = 9;
    /**
     * Null until setOnChooseClickListener is called, and again after release.
     */
    private OnChooseClickListener listener;

    public PhotoChooseBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_choose_bar, this, true);
        pickedList = findViewById(R.id.picked_list);
        findViewById(R.id.done_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                done();
            }
        });
    }

    public void setOnChooseClickListener(OnChooseClickListener listener) {
        this.listener = listener;
    }

    public void setMax(int n) {
        // Lowering the limit keeps the picks already held; it only blocks further adds.
        this.max = n;
    }

    /**
     * Adds the photo unless the bar already holds the limit.
     */
    public void addPhoto(PhotoItem photo) {
        // With max 9 and nine picks, a tenth call returns without adding anything.
        if (photos.size() >= max) {
            return;
        }
        photos.add(photo);
        View cell = LayoutInflater.from(getContext()).inflate(R.layout.item_photo, pickedList, false);
        Thumbnails.show((ImageView) cell, photo.path);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is looked up at tap time because earlier removals shift the cells;
                // after the second of three cells is removed, the third is at index 1.
                int index = pickedList.indexOfChild(view);
                PhotoItem removed = photos.remove(index);
                pickedList.removeViewAt(index);
                // Throws NullPointerException after release or before a listener is set.
                listener.onPhotosDeselected(Collections.singletonList(removed.getUri()));
                listener.updateCountText();
            }
        });
        pickedList.addView(cell);
    }

    public void clearSelection() {
        // The URIs are collected before clearing so the listener learns which photos went.
        List<Uri> uris = getUris();
        photos.clear();
        pickedList.removeAllViews();
        listener.onPhotosDeselected(uris);
        listener.updateCountText();
    }

    public int getItemCount() {
        return photos.size();
    }

    /**
     * Drops the picks and the listener when the screen goes away.
     */
    public void release() {
        listener = null;
        photos.clear();
        pickedList.removeAllViews();
    }

    private void done() {
        if (photos.isEmpty()) {
            Toast.makeText(getContext(), "Please pick at least one photo!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The list is copied, so later edits in the bar do not change what the listener received.
        listener.onPhotosSelected(getUris(), new ArrayList<>(photos));
    }

    private List<Uri> getUris() {
        List<Uri> uris = new ArrayList<>();
        for (PhotoItem photo : photos) {
            uris.add(photo.getUri());
        }
        return uris;
    }

    public interface OnChooseClickListener {
        void onPhotosSelected(List<Uri> uris, List<PhotoItem> photos);

        void onPhotosDeselected(List<Uri> uris);

        void updateCountText();
    }
}
