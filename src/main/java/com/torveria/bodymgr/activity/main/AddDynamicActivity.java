/*
 * Screen for composing a post: text of up to 140 characters, one of three mutually exclusive
 * types, and up to nine photos. The photo grid reads the shared PhotoSelection.selectedItems list
 * directly, so camera or album results change that list and then call adapter.refresh. Publishing
 * hands the activity to AddDynamicSendTask. The back key goes through a confirmation dialog
 * instead of leaving at once.
 */
package com.torveria.bodymgr.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.widget.DefaultHead;
import com.torveria.bodymgr.widget.photo.PhotoItem;
import com.torveria.bodymgr.widget.photo.PhotoSelection;

import java.io.File;

public class AddDynamicActivity extends BaseActivity {

    /**
     * Static bitmap decoded from the add_photo drawable each time onCreate runs.
     */
    public static Bitmap addPhotoBitmap;
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    private View item1;
    private View item2;
    private View item3;
    RadioButton radioButton1;
    RadioButton radioButton2;
    RadioButton radioButton3;
    private GridView gridView;
    PhotoGridAdapter adapter;
    private DefaultHead headView;
    EditText momentInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_1046);

        addPhotoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.add_photo);
        item1 = findViewById(R.id.item1);
        item2 = findViewById(R.id.item2);
        item3 = findViewById(R.id.item3);
        item1.setOnClickListener(new TypeCheckListener());
        item2.setOnClickListener(new TypeCheckListener());
        item3.setOnClickListener(new TypeCheckListener());
        radioButton1 = (RadioButton) findViewById(R.id.itemValue1);
        radioButton2 = (RadioButton) findViewById(R.id.itemValue2);
        radioButton3 = (RadioButton) findViewById(R.id.itemValue3);
        adapter = new PhotoGridAdapter(this);
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(adapter);
        adapter.refresh();
        gridView.setOnItemClickListener(new AddDynamicItemListener(this));
        headView = (DefaultHead) findViewById(R.id.head);
        headView.setClickInterceptor(new AddDynamicTitleMenuListener(this));
        momentInput = (EditText) findViewById(R.id.moment);
        momentInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(140) });
    }

    final void publish() {

        new AddDynamicSendTask(this).execute();

    }

    /**
     * Name of the camera output file under the external storage root. onActivityResult ignores a
     * camera result while it is null.
     */
    String photoFileName = null;

    /**
     * Keeps exactly one of the three radio buttons checked: clicking a row checks its button and
     * clears the other two. Clicks from any other view id change nothing.
     */
    private class TypeCheckListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.item1:
                radioButton1.setChecked(true);
                radioButton2.setChecked(false);
                radioButton3.setChecked(false);
                break;
            case R.id.item2:
                radioButton1.setChecked(false);
                radioButton2.setChecked(true);
                radioButton3.setChecked(false);
                break;
            case R.id.item3:
                radioButton1.setChecked(false);
                radioButton2.setChecked(false);
                radioButton3.setChecked(true);
                break;
            }
        }
    }

    class PhotoGridAdapter extends BaseAdapter {
        private Context context;

        public PhotoGridAdapter(Context context) {
            this.context = context;

        }

        @Override
        public int getCount() {
            // One cell per selected photo plus a trailing add cell, capped at nine. For example, 3
            // selected photos give 4 cells, and 9 selected give 9 cells with no add cell.
            int count = PhotoSelection.selectedItems.size() != 9 ? PhotoSelection.selectedItems.size() + 1 : 9;
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        Handler handler = new AddDynamicHandler(this);

        public void refresh() {
            loadPhotos();
        }

        /**
         * Does no loading on the calling thread; each call starts a new thread running
         * AddDynamicUploadRunnable on this adapter.
         */
        public void loadPhotos() {
            Thread thread = new Thread(new AddDynamicUploadRunnable(this));
            thread.start();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageHolder holder;
            if (convertView == null) {
                holder = new ImageHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_1047, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {
                holder = (ImageHolder) convertView.getTag();
            }
            // The cell at index size is the add cell and shows a freshly decoded add_photo bitmap.
            // Earlier cells show a 160 by 160 thumbnail of the matching selected photo.
            if (position == PhotoSelection.selectedItems.size()) {
                holder.imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.add_photo));
                if (position == 9) {
                    holder.imageView.setVisibility(View.GONE);
                }
            } else {
                holder.imageView.setImageBitmap(PhotoSelection.selectedItems.get(position).getThumbnail(160, 160));
            }

            return convertView;
        }

        class ImageHolder {
            ImageView imageView;
        }
    }

    /**
     * Shows a dialog asking whether to leave this edit, with AddDynamicCancelListener on the exit
     * button and the other buttons and listeners passed as null.
     */
    public void confirmExit() {

        Log.i("test", "back");
        CommonUtils
                .createThreeButtonDialog(AddDynamicActivity.this, "提醒", "退出此次编辑？",
                        "退出", new AddDynamicCancelListener(this), null, null, null, null).show();

    }

    /**
     * Back never closes the screen directly; it always asks through confirmExit.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case REQUEST_CAMERA:
            // A camera result adds a photo only if fewer than nine are selected, the result is
            // RESULT_OK and photoFileName is set. The photo's path is the external storage root
            // plus that name.
            if (PhotoSelection.selectedItems.size() < 9 && resultCode == RESULT_OK) {
                if (photoFileName != null) {
                    File file = new File(Environment.getExternalStorageDirectory() + "/" + photoFileName);
                    PhotoItem takePhotoItem = new PhotoItem();
                    takePhotoItem.setPath(file.getAbsolutePath());
                    PhotoSelection.selectedItems.add(takePhotoItem);
                    adapter.refresh();
                }
            }
            break;
        case REQUEST_ALBUM:
            // An album result only needs a refresh, because the grid reads
            // PhotoSelection.selectedItems, which AlbumActivity.confirmSelection appends to before
            // returning RESULT_OK.
            if (resultCode == RESULT_OK) {
                adapter.refresh();
                // 刷新
            }
            break;
        }
    }

}
