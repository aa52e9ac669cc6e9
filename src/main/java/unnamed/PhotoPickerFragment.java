/*
 * Displays a copied list of photos in a three-column grid built in onCreateView. The adapter reads
 * that list directly, so setPhotos and clearPhotos only need a change notification to redraw.
 * attachActivity must be called before the view is created, because the grid and its cells are
 * built from that activity. The selection listener must be set before any tap, since the click
 * handler calls it without a check.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import ph.talrolor.photovideomakerwithmusic.R;

/**
 * Shows the photos of one album in a grid. A tapped photo goes to the selection listener.
 */
public class PhotoPickerFragment extends Fragment {
    private final List<PhotoItem> photos = new ArrayList<>();
    /**
     * Used in place of getActivity to build the grid and its cells.
     */
    private Activity activity;
    private PhotoSelectionListener listener;
    /**
     * Null before onCreateView and after onDestroyView; the update methods check for that.
     */
    private PhotoAdapter adapter;

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSelectionListener(PhotoSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps a copy of the photos; refresh redraws a grid that is already shown.
     */
    public void setPhotos(List<PhotoItem> photos, boolean refresh) {
        this.photos.clear();
        // Copied, so later changes to the caller's list do not reach the grid.
        this.photos.addAll(photos);
        // With refresh false, the data changes without the shown grid being told.
        if (refresh && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void clearPhotos() {
        photos.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(activity);
        grid.setNumColumns(3);
        // Opaque, so that the album list under the container does not show through.
        grid.setBackgroundColor(Color.WHITE);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // i indexes photos directly, because the adapter's positions match the list.
                listener.onPhotoChosen(photos.get(i), view);
            }
        });
        return grid;
    }

    @Override
    public void onDestroyView() {
        // Dropped so that later updates do not notify a grid whose view is gone.
        adapter = null;
        super.onDestroyView();
    }

    public interface PhotoSelectionListener {
        void onPhotoChosen(PhotoItem photoItem, View view);
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int i) {
            return photos.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // A cell handed back by the grid is reused, so only its thumbnail is reset.
                view = LayoutInflater.from(activity).inflate(R.layout.item_photo, viewGroup, false);
            }
            Thumbnails.show((ImageView) view, photos.get(i).path);
            return view;
        }
    }
}
