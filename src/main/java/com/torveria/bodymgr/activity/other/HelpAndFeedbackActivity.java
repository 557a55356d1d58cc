/*
 * Shows a two-page help and feedback screen: a ViewPager filled by HelpPagerAdapter and two
 * radio-button tabs whose check listeners drive it. getPager exposes the pager to code that holds
 * only the activity.
 */
package com.torveria.bodymgr.activity.other;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;

public class HelpAndFeedbackActivity extends BaseActivity{

	private RadioButton tab1Button;					//第1个TAB按钮
	private RadioButton tab2Button;					//第2个TAB按钮
	private ViewPager pager;					//ViewPager控件
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.fragment_help_feedback_2000_0016);
		
		//绑定控件
		tab1Button = (RadioButton) findViewById(R.id.button1);
		tab2Button = (RadioButton) findViewById(R.id.button2);
		pager = (ViewPager) findViewById(R.id.pager);
		
		//初始化ViewPager控件的适配器
		pager.setAdapter(new HelpPagerAdapter(this, getSupportFragmentManager()));
		
		//设置两个RadioButton的点击事件
		tab1Button.setOnCheckedChangeListener(new HelpTab1CheckListener(this));
		tab2Button.setOnCheckedChangeListener(new HelpTab2CheckListener(this));
		
		//初始化RadioButton的选中状态
		tab1Button.setChecked(true);
		
	}
	/**
	 * 返回ViewPager
	 */
	public static ViewPager getPager(HelpAndFeedbackActivity activity){
		return activity.pager;
	}
}
