/*
 * Screen for finding friends by user name: it inflates its layout, gives the title bar a touch
 * interceptor, gets the friend service and attaches a click listener to the search button.
 */
package com.torveria.bodymgr.activity.main;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.service.FriendService;
import com.torveria.bodymgr.widget.DefaultHead;

import java.util.Map;

/**
 * 查找好友页面
 */
public class FindFriendActivity extends BaseActivity {

	/** service */
	FriendService friendService;

	/** 标题栏 */
	private DefaultHead head;
	/** 查询的用户名 */
	EditText searchText;
	/** 查询 */
	private Button sendButton;

	/**
	 * Package-private like friendService and searchText, so classes in this package that hold this
	 * activity can use it; onCreate does not assign it.
	 */
	Map<String, Object> extras;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_1030);

		// 标题栏事件
		head = (DefaultHead) this.findViewById(R.id.head);
		head.setClickInterceptor(new FindFriendTouchListener(this));
		// service
		friendService = FriendService.getInstance(this);
		searchText = (EditText) this.findViewById(R.id.searchText);
		sendButton = (Button) this.findViewById(R.id.sendButton);
		sendButton.setOnClickListener(new SearchClickListener(this));

	}

}
