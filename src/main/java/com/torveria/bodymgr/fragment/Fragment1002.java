/*
 * Shows the signed-in user's profile screen and routes taps on its rows to other screens or
 * dialogs. onCreateView fetches the BodyDataService and ImageLoader singletons, looks up every
 * row, text and image view, and attaches a ProfileClickListener to each clickable one. onStart
 * then reads the current user from AppState and fills in name, id, avatar, email status and phone,
 * so it depends on the views and services set in onCreateView. ProfileClickListener picks its
 * action from the clicked view's id and goes through openActivity, showQrDialog or
 * showLogoutDialog.
 */
package com.torveria.bodymgr.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.my.BindEmailActivity;
import com.torveria.bodymgr.activity.my.ChangeHeadActivity;
import com.torveria.bodymgr.activity.my.ChangeInformationActivity;
import com.torveria.bodymgr.activity.my.FeedbackActivity;
import com.torveria.bodymgr.activity.my.MessageRemindActivity;
import com.torveria.bodymgr.activity.my.MobilePhoneActivity;
import com.torveria.bodymgr.activity.my.ModifyPwdActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.growth.CommonUtils;
import com.torveria.bodymgr.model.HealthRecord;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.ImageLoader;
import com.torveria.bodymgr.widget.CircleImageView;
import com.torveria.bodymgr.widget.LogoutDialog;
import com.torveria.bodymgr.widget.MyQRDialog;

public class Fragment1002 extends BaseFragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.layout_1015,container, false);
		//服务
		dataCacheService = BodyDataService.getInstance((Context) getActivity());
	    imageLoader = ImageLoader.getInstance(getActivity());
	    //控件
		changeInfoItem = root.findViewById(R.id.item1);
		modifyPwdItem = root.findViewById(R.id.item2);
		messageRemindItem = root.findViewById(R.id.item3);
		bindEmailItem = root.findViewById(R.id.item4);
		mobilePhoneItem = root.findViewById(R.id.item5);
		clearCacheItem = root.findViewById(R.id.item6);
		feedbackItem = root.findViewById(R.id.item7);
		exitButton = (Button)root.findViewById(R.id.other_exit);
		//点击事件
		changeInfoItem.setOnClickListener(new ProfileClickListener());
		modifyPwdItem.setOnClickListener(new ProfileClickListener());
		messageRemindItem.setOnClickListener(new ProfileClickListener());
		bindEmailItem.setOnClickListener(new ProfileClickListener());
		mobilePhoneItem.setOnClickListener(new ProfileClickListener());
		clearCacheItem.setOnClickListener(new ProfileClickListener());
		feedbackItem.setOnClickListener(new ProfileClickListener());
		exitButton.setOnClickListener(new ProfileClickListener());
		headImage = (CircleImageView)root.findViewById(R.id.other_headimg);
		headImage.setOnClickListener(new ProfileClickListener());
		qrImage = (ImageView)root.findViewById(R.id.other_my_qr);
		qrImage.setOnClickListener(new ProfileClickListener());
		nameText = (TextView)root.findViewById(R.id.other_username);
		bodymgrNoText = (TextView)root.findViewById(R.id.bodymgrno);
		bindEmailStatusText = (TextView)root.findViewById(R.id.other_bindemal_status);
		mobileText = (TextView)root.findViewById(R.id.mobilePhoneTextView);
		return root;
	}
	@Override
	public void onStart() {
		super.onStart();
		// Read on every start rather than once in onCreateView, so changes made in the screens
		// opened from here are shown when the user returns.
		user = AppState.instance.getCurrentUser(getActivity());
        nameText.setText(user.getName());
        bodymgrNoText.setText(String.valueOf(user.getId()));
        // The avatar URL is built from the kind "user" and the numeric id as text, e.g. id 42 is
        // passed as "42".
        imageLoader.display(dataCacheService.buildImageUrl("user",String.valueOf(user.getId())), headImage);
        // Email status has three outcomes: no reference shows nobind, disabled; a reference on a
        // record that is not archived shows noactivite, disabled; an archived record shows the
        // reference itself, enabled.
        if (CommonUtils.isEmptyOrNull(user.getReference())) {
			bindEmailStatusText.setText(R.string.nobind);
			bindEmailStatusText.setEnabled(false);
		}else{//判断邮箱是否已激活
			if (!user.isArchived()) {
				bindEmailStatusText.setEnabled(false);
				bindEmailStatusText.setText(R.string.noactivite);				
			}else{
				bindEmailStatusText.setEnabled(true);
				bindEmailStatusText.setText(user.getReference());	
			}
		}
        // The phone row uses the same emptiness check on getSource: a non-empty value is shown
        // enabled, an empty or null one shows nobind disabled.
        if (!CommonUtils.isEmptyOrNull(user.getSource())) {			
			 mobileText.setText(user.getSource());
			 mobileText.setEnabled(true);
		}else{
			mobileText.setText(R.string.nobind);
			mobileText.setEnabled(false);
		}
	}
	private Button exitButton;
	private View changeInfoItem, modifyPwdItem, messageRemindItem,bindEmailItem,mobilePhoneItem,clearCacheItem,feedbackItem;
	private CircleImageView headImage;
	private ImageView qrImage;
	private TextView nameText,bodymgrNoText,bindEmailStatusText,mobileText;
	private HealthRecord user;							//用户信息
	private BodyDataService dataCacheService;			//数据服务
	private ImageLoader imageLoader;
   
    /**
     * Starts the given activity with an explicit intent; no extras are passed.
     */
    private void openActivity(Class<?> cls) {
        Intent in = new Intent();
        in.setClass(this.getActivity(), cls);
        startActivity(in);
    }
    
    private void showLogoutDialog() {
    	// The dialog is built with a MenuItemClickListener holding this fragment.
    	LogoutDialog dlg = new LogoutDialog(getActivity(), new MenuItemClickListener(this));
    	dlg.show();
    }
    private void showQrDialog() {
    	MyQRDialog dlg = new MyQRDialog(getActivity());
    	dlg.show();
    }
    private class ProfileClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Dispatches on the clicked view's id; an id not listed falls through the switch and
            // does nothing.
            switch (view.getId()) {
                case R.id.item1: {
                	openActivity(ChangeInformationActivity.class);
                    break;
                }
                case R.id.item2: {                 	
                	openActivity(ModifyPwdActivity.class);
                    break;
                }
                case R.id.item3: {
                    openActivity(MessageRemindActivity.class);
                    break;
                }
                case R.id.item4: {
                    openActivity(BindEmailActivity.class);
                    break;
                }
                case R.id.other_headimg:{
                	openActivity(ChangeHeadActivity.class);
                	break;
                }
                case R.id.other_my_qr:{
                	showQrDialog();
                	break;
                }
                case R.id.item5: {
                	openActivity(MobilePhoneActivity.class);
                    break;
                }
                case R.id.item6: {
                	// Unlike the other rows, item6 opens no activity: it fetches the data service
                	// singleton again and passes the hosting activity to its share method.
                	BodyDataService.getInstance((Context) getActivity()).shareToWeixin(getActivity());
                    break;
                }
                case R.id.item7: {
                    openActivity(FeedbackActivity.class);
                    break;
                }
                case R.id.other_exit: {
                    showLogoutDialog();
                    break;
                }
            }
        }
    }
	
}
