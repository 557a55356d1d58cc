/*
 * Shows a QR code for the current user, built in onCreate from the user id as a decimal string at
 * size 240 and set on the image view. onActivityResult handles request code 1 by toasting the
 * "result" string from the returned intent's extras. Other request codes and results that are not
 * OK are ignored.
 */
package com.torveria.bodymgr.activity.other;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.BodyDataService;

public class MyQRActivity extends Activity {

	private ImageView qrImageView = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				String scanResult = bundle.getString("result");
				Toast.makeText(MyQRActivity.this, scanResult,
						Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_qr_code);
		
		qrImageView = (ImageView) findViewById(R.id.qr_code_img);
		HealthRecord acc = AppState.instance.getCurrentUser(MyQRActivity.this);
		// For example, user id 42 is encoded as the text "42".
		Bitmap bitmap = BodyDataService.getInstance(this).createQrCode(acc.getUserId()+"", 240);
		qrImageView.setImageBitmap(bitmap);
	}
}
