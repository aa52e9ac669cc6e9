/*
 * Feeds a ListView from a PhotoFolder: setFolders copies the folder map into two parallel lists,
 * titles and albums, and each row reads both at the same index. release detaches the adapter from
 * the remembered list, but only if that list still shows this adapter, and then empties both
 * lists. attachListView must therefore be called first for release to detach anything.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ph.talrolor.photovideomakerwithmusic.R;

/**
 * The album list: one row per folder with its name, its photo count and its first photo as cover.
 * An item is the folder's list of photos.
 */
public class AlbumAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> titles = new ArrayList<>();
    private final List<List<PhotoItem>> albums = new ArrayList<>();
    /**
     * Null until attachListView is called, and again after release.
     */
    private ListView listView;

    public AlbumAdapter(Context context) {
        this.context = context;
    }

    /**
     * Remembers the list showing this adapter, so that release can take the adapter off it.
     */
    public void attachListView(ListView listView) {
        this.listView = listView;
    }

    public void setFolders(PhotoFolder folder) {
        titles.clear();
        albums.clear();
        // PhotoFolder's map is a LinkedHashMap, so rows follow the order in which folders were
        // first met.
        for (Map.Entry<String, List<PhotoItem>> entry : folder.getFolders().entrySet()) {
            titles.add(entry.getKey());
            albums.add(entry.getValue());
        }
        notifyDataSetChanged();
    }

    public String getTitle(int i) {
        return titles.get(i);
    }

    public void release() {
        // The identity check keeps release from removing a different adapter that has since been
        // set on the list.
        if (listView != null && listView.getAdapter() == this) {
            listView.setAdapter(null);
        }
        listView = null;
        titles.clear();
        albums.clear();
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int i) {
        return albums.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_album, viewGroup, false);
        }
        List<PhotoItem> photos = albums.get(i);
        ((TextView) view.findViewById(R.id.album_name)).setText(titles.get(i));
        ((TextView) view.findViewById(R.id.album_count)).setText(String.valueOf(photos.size()));
        // The cover is the folder's first photo; PhotoFolder creates a folder's list only while
        // adding a photo to it, so that list has at least one entry.
        Thumbnails.show((ImageView) view.findViewById(R.id.album_cover), photos.get(0).path);
        return view;
    }
}
