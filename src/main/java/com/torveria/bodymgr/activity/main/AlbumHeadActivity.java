/*
 * Single-photo grid over every image from all the albums PhotoManager lists, with an empty view
 * when there are none. Item clicks go to AlbumItemClickListener and header clicks to
 * AlbumHeadClickListener. A preview result can swap the grid to one album's images through the
 * adapter's setImages. Unlike AlbumActivity, it keeps no selection state and no toggle per cell.
 */
package com.torveria.bodymgr.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.widget.DefaultHead;
import com.torveria.bodymgr.widget.photo.BitmapCache;
import com.torveria.bodymgr.widget.photo.PhotoFolder;
import com.torveria.bodymgr.widget.photo.PhotoItem;
import com.torveria.bodymgr.widget.photo.PhotoManager;
import com.torveria.bodymgr.widget.photo.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumHeadActivity extends BaseActivity {

    /**
     * Static and reassigned in each onCreate, so every instance shares the album list loaded last.
     */
    public static List<PhotoFolder> albumList;
    private static final int REQUEST_PREVIEW = 1;
    private GridView gridView;
    private TextView emptyTextView;
    AlbumHeadAdapter adapter;
    private ArrayList<PhotoItem> albumImages;
    private PhotoManager photoManager;
    private BitmapCache bitmapCache;
    private DefaultHead headView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_1156);
        gridView = (GridView) findViewById(R.id.gridView);
        emptyTextView = (TextView) findViewById(R.id.emptyTextView);
        gridView.setEmptyView(emptyTextView);
        gridView.setAdapter(adapter);
        photoManager = PhotoManager.getInstance();
        photoManager.init(getApplicationContext());
        bitmapCache = new BitmapCache();
        albumList = photoManager.getAlbums(false);
        albumImages = new ArrayList<PhotoItem>();
        // Flattens each album's images, in album order, into the list the grid first shows.
        for (int i = 0; i < albumList.size(); i++) {
            albumImages.addAll(albumList.get(i).images);
        }
        adapter = new AlbumHeadAdapter(this, albumImages);
        gridView.setAdapter(adapter);
        headView = (DefaultHead) findViewById(R.id.head);
        headView.setClickInterceptor(new AlbumHeadClickListener(this));
        gridView.setOnItemClickListener(new AlbumItemClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case REQUEST_PREVIEW:
            if (resultCode == RESULT_OK) {
                // Needs a non-null result Intent. A missing position extra selects album 0, and
                // that folder's images must be an ArrayList for the cast.
                int position = data.getIntExtra("position", 0);
                PhotoFolder photoFolder = albumList.get(position);
                adapter.setImages((ArrayList<PhotoItem>) photoFolder.images);
            }
            break;
        }
    }

    class AlbumHeadAdapter extends BaseAdapter {

        public void setImages(ArrayList<PhotoItem> images) {
            this.images = images;
            this.notifyDataSetChanged();
        }

        /**
         * Returns the list last set by the constructor or setImages, which is the list that grid
         * positions index into.
         */
        public ArrayList<PhotoItem> getImages() {
            return images;
        }

        private ArrayList<PhotoItem> images;
        private DisplayMetrics metrics;
        private Context context;

        /**
         * The context must be an ActionBarActivity, since it is cast to read display metrics.
         */
        public AlbumHeadAdapter(Context context, ArrayList<PhotoItem> images) {
            this.images = images;
            this.context = context;
            metrics = new DisplayMetrics();
            ((ActionBarActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            int count = images != null ? images.size() : 0;
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Returns the PhotoItem at that position; positions outside the list throw from
            // ArrayList.get.
            Object object = images.get(position);
            return object;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AlbumHeadImageHolder holder;
            if (convertView == null) {
                holder = new AlbumHeadImageHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_1157, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {
                holder = (AlbumHeadImageHolder) convertView.getTag();
            }
            // 设置默认位置
            String path = "camera_default";
            // Positions beyond the list use the camera_default marker. Any path containing it
            // shows the plugin_camera_no_pictures drawable rather than a cached bitmap.
            if (images != null && images.size() > position) {
                path = images.get(position).path;
            }
            if (path.contains("camera_default")) {
                holder.imageView.setImageResource(ResourceUtil.getDrawableId("plugin_camera_no_pictures"));
            }
            // 设置imageview的tag
            else {
                final PhotoItem item = images.get(position);
                // Tags the view with the item path, then asks bitmapCache to load the image by id
                // and path with an AlbumImageCallback2.
                holder.imageView.setTag(item.path);
                bitmapCache.loadImage(holder.imageView, item.id, item.path, new AlbumImageCallback2(this));

            }
            return convertView;
        }

        class AlbumHeadImageHolder {
            ImageView imageView;
        }
    }
}
