/*
 * Handles the photo source menu for the add-moment page: item1 launches the camera to save a
 * timestamp-named PNG on external storage, and item2 opens the album picker. Results return to the
 * activity under request codes 1 and 2.
 */
package com.torveria.bodymgr.activity.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.widget.callback.OnViewClickListener;

import java.io.File;
import java.util.Date;

/**
 * 获取图片(拍摄/从相册中获取)
 */
class AddDynamicPhotoMenuListener implements OnViewClickListener {

	final AddDynamicItemListener itemListener;

	AddDynamicPhotoMenuListener(AddDynamicItemListener itemListener) {
		this.itemListener = itemListener;
	}

	@Override
	public boolean onViewClick(View view) {
		switch (view.getId()) {
		// 相机拍摄
		case R.id.item1:
			// 判断存储卡是否可以用，可用进行存储
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Intent intent;
				File f = null;
				Uri uri;
				try {
					// 设置放置照片的地址
					f = new File(Environment.getExternalStorageDirectory(), "/");
					if (!f.exists()) {
						f.mkdirs();
					}
					intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// 设置拍摄图片名称
					itemListener.activity.photoFileName = new Date().getTime()
							+ ".png";
					uri = Uri.fromFile(new File(f,
							itemListener.activity.photoFileName));
					intent.putExtra("orientation", 0);
					// 相机拍摄后按照设置名称进行保存
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					itemListener.activity.startActivityForResult(intent, 1);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(itemListener.activity, "没有找到储存目录",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(itemListener.activity, "没有储存卡",
						Toast.LENGTH_LONG).show();
			}

			break;
		// 相册获取
		case R.id.item2:
			Intent i = new Intent(itemListener.activity,
					AlbumActivity.class);
			itemListener.activity.startActivityForResult(i, 2);
			break;
		}
		// Returns true for every click, including ids that match neither item.
		return true;
	}
}
