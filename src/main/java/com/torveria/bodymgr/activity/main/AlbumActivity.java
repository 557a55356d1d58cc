/*
 * Multi-photo picker over every image that PhotoManager lists across all albums. It is capped so
 * the shared PhotoSelection.selectedItems list cannot pass nine once this screen's picks are
 * added. Picks are first kept in selectedImages, toggled from each grid cell, and the preview
 * button shows their count. confirmSelection then appends them to the shared list and returns
 * RESULT_OK. A preview result can switch the grid to a single album's images.
 */
package com.torveria.bodymgr.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.widget.DefaultHead;
import com.torveria.bodymgr.widget.photo.BitmapCache;
import com.torveria.bodymgr.widget.photo.PhotoFolder;
import com.torveria.bodymgr.widget.photo.PhotoItem;
import com.torveria.bodymgr.widget.photo.PhotoManager;
import com.torveria.bodymgr.widget.photo.PhotoSelection;
import com.torveria.bodymgr.widget.photo.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseActivity {

    public static List<PhotoFolder> albumList;
    private static final int REQUEST_PREVIEW = 1;
    private GridView gridView;
    private TextView emptyTextView;
    private TextView previewButton;
    private TextView confirmButton;
    private AlbumAdapter adapter;
    private ArrayList<PhotoItem> albumImages;
    private PhotoManager photoManager;
    private BitmapCache bitmapCache;
    private DefaultHead headView;
    /**
     * Picks made on this screen only; they reach PhotoSelection.selectedItems only through
     * confirmSelection.
     */
    public ArrayList<PhotoItem> selectedImages = new ArrayList<PhotoItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_1049);

        gridView = (GridView) findViewById(R.id.gridView);
        emptyTextView = (TextView) findViewById(R.id.emptyTextView);
        previewButton = (TextView) findViewById(R.id.preview);
        confirmButton = (TextView) findViewById(R.id.confirm_name);
        previewButton.setOnClickListener(new AlbumMoreListener(this));
        confirmButton.setOnClickListener(new AlbumBackListener(this));
        // Shows how many photos were already in the shared selection, out of nine, when the screen
        // opened; it is not updated here as picks change.
        confirmButton.setText("确定" + "(" + PhotoSelection.selectedItems.size() + "/9)");
        gridView.setEmptyView(emptyTextView);
        gridView.setAdapter(adapter);
        photoManager = PhotoManager.getInstance();
        // PhotoManager is initialised with the application context before getAlbums is called.
        photoManager.init(getApplicationContext());
        bitmapCache = new BitmapCache();
        albumList = photoManager.getAlbums(false);
        albumImages = new ArrayList<PhotoItem>();
        // Flattens every album's images into one list, in album order, so the grid first shows all
        // photos together.
        for (int i = 0; i < albumList.size(); i++) {
            albumImages.addAll(albumList.get(i).images);
        }

        adapter = new AlbumAdapter(this, albumImages);
        gridView.setAdapter(adapter);
        headView = (DefaultHead) findViewById(R.id.head);
        headView.setClickInterceptor(new AlbumPickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case REQUEST_PREVIEW:
            if (resultCode == RESULT_OK) {
                // Requires a non-null result Intent. A missing position extra selects album 0, and
                // the folder's images must be an ArrayList at runtime for the cast to succeed.
                int position = data.getIntExtra("position", 0);
                PhotoFolder photoFolder = albumList.get(position);
                adapter.setImages((ArrayList<PhotoItem>) photoFolder.images);
            }
            break;
        }
    }

    /**
     * Appends each pick in the order it was made, then returns RESULT_OK so the caller can refresh
     * from the shared list.
     */
    public void confirmSelection() {

        for (int i = 0; i < selectedImages.size(); i++) {
            PhotoSelection.selectedItems.add(selectedImages.get(i));
        }
        setResult(RESULT_OK);
        finish();

    }

    class AlbumAdapter extends BaseAdapter {
        private ArrayList<PhotoItem> images;

        public void setImages(ArrayList<PhotoItem> images) {
            this.images = images;
            this.notifyDataSetChanged();
        }

        private DisplayMetrics metrics;
        private Context context;

        /**
         * The context must be an ActionBarActivity, since the constructor casts it to read the
         * display metrics.
         */
        public AlbumAdapter(Context context, ArrayList<PhotoItem> images) {
            this.images = images;
            this.context = context;
            metrics = new DisplayMetrics();
            ((ActionBarActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }

        @Override
        public int getCount() {
            int count = images != null ? images.size() : 0;
            return count;
        }

        @Override
        public Object getItem(int position) {
            Object object = images.get(position);
            return object;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AlbumViewHolder holder;
            if (convertView == null) {
                holder = new AlbumViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_1050, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggleButton);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
                convertView.setTag(holder);
            } else {
                holder = (AlbumViewHolder) convertView.getTag();
            }
            // 设置默认位置
            String path = "camera_default";
            // Positions past the end of images fall back to the camera_default marker. Any path
            // containing that marker shows the plugin_camera_no_pictures drawable instead of a
            // loaded bitmap.
            if (images != null && images.size() > position) {
                path = images.get(position).path;
            }
            if (path.contains("camera_default")) {
                holder.imageView.setImageResource(ResourceUtil.getDrawableId("plugin_camera_no_pictures"));
            }
            // 设置imageview的tag
            else {
                final PhotoItem item = images.get(position);
                // The view is tagged with the item path before bitmapCache.loadImage is given the
                // id, the path and an AlbumImageCallback.
                holder.imageView.setTag(item.path);
                bitmapCache.loadImage(holder.imageView, item.id, item.path, new AlbumImageCallback(this));
            }

            // 设置ToggleButton
            holder.toggleButton.setTag(position);
            // The checked state is recomputed from selectedImages on every bind, so a recycled row
            // does not keep another photo's state. The toggle's tag carries the position for its
            // click handler.
            boolean picked = images != null && images.size() > position
                    && selectedImages.contains(images.get(position));
            holder.toggleButton.setChecked(picked);
            holder.checkBox.setChecked(picked);
            holder.toggleButton.setOnClickListener(new SelectClickListener(holder.checkBox));
            return convertView;
        }

        /**
         * Bound to one row's checkbox, it mirrors the toggle's new state there and updates
         * selectedImages and the preview button.
         */
        private class SelectClickListener implements View.OnClickListener {
            CheckBox checkBox;

            public SelectClickListener(CheckBox checkBox) {
                this.checkBox = checkBox;
            }

            @Override
            public void onClick(View v) {
                if (v instanceof ToggleButton) {
                    ToggleButton toggleButton = (ToggleButton) v;
                    boolean isChecked = toggleButton.isChecked();
                    int position = (Integer) toggleButton.getTag();
                    checkBox.setChecked(isChecked);

                    if (isChecked) {
                        // A pick is kept only while there is room. For example, with 6 photos
                        // already shared, selectedImages may hold 3, so a fourth pick is not
                        // added.
                        if (selectedImages.size() < 9 - PhotoSelection.selectedItems.size()) {
                            selectedImages.add(images.get(position));
                        }
                    } else {
                        // Removal matches by equals on the PhotoItem at that position.
                        selectedImages.remove(images.get(position));
                    }
                    int size = selectedImages.size();
                    Log.i("test", "tempSelectBitmap.size():" + size);
                    // With any picks, the preview button is enabled and labelled with the count,
                    // such as preview(2). With none, it is disabled and shows the plain label.
                    if (size > 0) {
                        previewButton.setEnabled(true);
                        previewButton.setText(getString(R.string.preview) + "(" + size + ")");

                    } else {
                        previewButton.setEnabled(false);

                        previewButton.setText(getString(R.string.preview));
                    }
                }
            }
        }

        class AlbumViewHolder {
            ImageView imageView;
            ToggleButton toggleButton;
            CheckBox checkBox;
        }
    }
}
