/*
 * Dialog that shows the current user's QR code, name, numeric id and avatar, all filled once in
 * the constructor. The QR bitmap encodes the user id as text, and the avatar image is requested
 * from an address built from "user" and the same id.
 */
package com.torveria.bodymgr.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.ImageLoader;

public class MyQRDialog extends Dialog {


	private BodyDataService appHelper;
	private ImageLoader imageLoader;
	private ImageView qrCodeImage;
	private CircleImageView avatarView;
	private TextView usernameView;
	private TextView bodymgrNoView;



	public MyQRDialog(Context context) {
		super(context, R.style.Basis_Dialog_LoadingDialog);
		setCanceledOnTouchOutside(true);

		setContentView(R.layout.layout_1029);

		// Window attributes are edited in place to center the dialog and stretch it to the screen
		// width.
		getWindow().getAttributes().gravity = Gravity.CENTER;
		getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;

		qrCodeImage = (ImageView)findViewById(R.id.qr_code_img);
		avatarView = (CircleImageView)findViewById(R.id.other_headimg);
		usernameView = (TextView)findViewById(R.id.other_username);
		bodymgrNoView = (TextView)findViewById(R.id.bodymgrno);

		AppState appState = AppState.instance;
		// This user's id is the single source for the QR content, the number text and the avatar
		// address.
		HealthRecord user = appState.getCurrentUser(context);

		String content = String.valueOf(user.getUserId());
		Bitmap qrCodeBitmap = BodyDataService
		.getInstance(context)
		.createQrCode(content, (240));
		qrCodeImage.setImageBitmap(qrCodeBitmap);
		usernameView.setText(user.getUserName());
		bodymgrNoView.setText(String.valueOf(user.getUserId()));

		appHelper = BodyDataService.getInstance(context);
		imageLoader = ImageLoader.getInstance(context);
		imageLoader.displayImage(appHelper.buildImageUrl("user", user.getUserId() + ""), avatarView);

	}

}
