/*
 * Replaces the user's avatar. The camera or album option produces an image file, which goes to the
 * system crop activity, and onActivityResult tells the three requests apart by their request
 * codes. The cropped 150x150 bitmap comes back in the result extras, is shown in the circular view
 * and is kept in avatarBitmap. submitHead then either closes the screen or uploads through
 * UploadHeadTask, depending on whether a cropped bitmap exists.
 */
package com.torveria.bodymgr.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.activity.main.AlbumHeadActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.ImageLoader;
import com.torveria.bodymgr.widget.CircleImageView;
import com.torveria.bodymgr.widget.DefaultHead;

import java.io.File;

public class ChangeHeadActivity extends BaseActivity {
	private static final int REQUEST_ALBUM = 0;
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_CROP = 2;

	private CircleImageView userHead;
	private View cameraItem;
	private View albumItem;
	private HealthRecord user;
	private BodyDataService fileUrlService;
	private static final String HEADER_FILE_NAME = "header.jpg";
	private ImageLoader imageLoader;
	private DefaultHead head;
	/**
	 * Null until a crop returns extras; readCropResult resets it to null first, so a crop without
	 * extras leaves nothing to upload.
	 */
	Bitmap avatarBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_1032);

		user = AppState.instance.getCurrentUser(ChangeHeadActivity.this);
		fileUrlService = BodyDataService.getInstance(ChangeHeadActivity.this);
		imageLoader = ImageLoader.getInstance(ChangeHeadActivity.this);

		head = (DefaultHead) findViewById(R.id.head);
		head.setClickInterceptor(new ChangeHeadClickListener(this));
		userHead = (CircleImageView) findViewById(R.id.userHead);
		cameraItem = findViewById(R.id.item1);
		albumItem = findViewById(R.id.item2);
		cameraItem.setOnClickListener(new HeadOptionListener());
		albumItem.setOnClickListener(new HeadOptionListener());

		// Loads the current avatar from a URL built from the type "user" and the user's id as a
		// string.
		imageLoader.displayImage(fileUrlService.buildImageUrl("user", user.getId() + ""), userHead);

	}

	/**
	 * 提交了修改
	 */
	final void submitHead() {
		// No crop was taken, so there is nothing to upload and the screen just closes.
		if (avatarBitmap == null) {
			finish();
		} else {
			new UploadHeadTask(this).execute();
		}
	}

	private class HeadOptionListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 拍照
			case R.id.item1:
				Log.i("test", "拍照");

				// The camera needs external storage because the photo is written to header.jpg in
				// the storage root through EXTRA_OUTPUT.
				if (isSdCardMounted()) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, headFileUri());
					intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
					startActivityForResult(intent, REQUEST_CAMERA);
				} else {
					Toast.makeText(v.getContext(), "请插入sd卡", Toast.LENGTH_LONG).show();
				}
				break;
			// 从相册选取
			case R.id.item2:
				Log.i("test", "从相册选取");
				Intent intent = new Intent();
				intent.setClass(ChangeHeadActivity.this, AlbumHeadActivity.class);
				startActivityForResult(intent, REQUEST_ALBUM);
				break;
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored entirely; the super call also runs only for
		// RESULT_OK.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 从相册返回
			case REQUEST_ALBUM:
				Log.i("test", "data--:" + data.getStringExtra("path"));
				// The album screen returns a file path in the "path" extra, which is turned into a
				// file Uri for cropping.
				cropImage(Uri.fromFile(new File(data.getStringExtra("path"))));
				break;
			// 拍照返回
			case REQUEST_CAMERA:
				// Storage is checked again because the photo was written to headFileUri, not
				// returned in data, so the same file Uri is rebuilt here.
				if (isSdCardMounted()) {
					cropImage(headFileUri());
				} else {
					showToast(R.string.err_3000);
				}
				break;
			case REQUEST_CROP:
				// The crop result may come back with no intent, in which case the previous
				// avatarBitmap is kept.
				if (data != null) {
					readCropResult(data);
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Tells whether the SD card is mounted or not.
	 * 
	 * @return the test result
	 */
	private boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	public void cropImage(Uri uri) {

		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		// Asks for a 1:1 crop at 150x150 with return-data true, so the image comes back as the
		// "data" parcelable and not as a file.
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 裁剪框的比例，1：1
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 裁剪后输出图片的尺寸大小
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CROP);

	}

	/**
	 * 读取裁剪返回的图片数据
	 * 
	 * @param data 裁剪结果
	 */
	private void readCropResult(Intent data) {
		Bundle bundleDate = data.getExtras();
		avatarBitmap = null;
		if (bundleDate != null) {
			avatarBitmap = (Bitmap) bundleDate.getParcelable("data");
			userHead.setImageBitmap(avatarBitmap);
		}
	}

	/**
	 * 获取拍摄的头像在sd卡中的Uri fileUrl=Environment.getExternalStorageDirectory(
	 * )+headerFileName
	 */
	private Uri headFileUri() {
		// The camera request and its result both call this, so they always agree on the same file.
		return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), HEADER_FILE_NAME));
	}
}
