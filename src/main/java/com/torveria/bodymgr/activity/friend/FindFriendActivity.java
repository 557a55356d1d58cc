/*
 * Searches for another account by a typed key or by a scanned QR code and opens the matching
 * profile screen. onSearch, or a scanner result, passes the key to runOnThread, and doInBackground
 * calls the "findfriend" service. onPostExecute parses the returned user, stores it locally and
 * rejects the current user. It then opens either the friend detail screen or the send-request
 * screen, and both get the user as a serializable "user" extra.
 */
package com.torveria.bodymgr.activity.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.activity.other.ScanQRActivity;
import com.torveria.bodymgr.widget.CustomLinearLayoutTitle;

import java.util.Map;

import unnamed.Account;
import unnamed.AccountUtil;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppSession;
import unnamed.FindBackListener;
import unnamed.SearchClickListener;

/**
 * 查找好友
 */
public class FindFriendActivity extends BaseActivity {
    private Account currentUser;
    private EditText searchText;
    private View searchButton;
    private CustomLinearLayoutTitle titleBar = null;

    //查找好友数据
    private ApiResponse searchUser(String... args) {
        // Only the first argument is used, as the search key. Any failure while building or
        // sending the request is printed and returns null, which onPostExecute reports as not
        // found.
        String friendId = args[0];
        ApiResponse response = null;
        try {
            ApiClient client = new ApiClient(this.getApplicationContext());
            //添加参数
            Map<String, String> params = client.createParams();
            params.put("key", friendId);
            response = client.requester.request("findfriend", params, client.serviceUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    //扫一扫
    public static void openScanner(FindFriendActivity context) {
        Intent intent = new Intent();
        intent.setClass(context, ScanQRActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 is the one onActivityResult handles, which is how the scanned text gets
        // back into the search.
        context.startActivityForResult(intent, 0);
    }

    @Override
    protected final void onPostExecute(Object result) {
        ApiResponse response = (ApiResponse) result;
        if (response != null && response.isSuccess()) {
            try {
                Account user = AccountUtil.parseUser(response.getData());
                // A null parse result ends the handler silently, with no toast and no new screen.
                if (user != null) {
                    AccountUtil.saveUser(this, user);

                    // A search that finds the current user shows a message and stops before any
                    // screen opens. The user has already been saved locally by this point.
                    if (user.getId() == currentUser.getId()) {
                        showMessage(R.string.err_not_find_myself);
                        return;
                    }

                    // A non-empty result field marks an existing friend and holds the group id,
                    // parsed as an integer. A non-numeric value throws and ends in the not-found
                    // toast of the catch below.
                    Intent intent = new Intent();
                    //已是好友
                    if (!AccountUtil.isEmpty(response.getResult())) {
                        //记录分组
                        user.setGroupId(Integer.parseInt(response.getResult()));
                        intent.setClass(this, UserActivity.class);
                    } else {
                        //不是好友
                        intent.setClass(this, FindedFriendActivity.class);
                    }

                    Bundle b = new Bundle();
                    b.putSerializable("user", user);
                    intent.putExtras(b);
                    startActivity(intent);
                }
            } catch (Exception e) {
                showToast(R.string.notfound);
                e.printStackTrace();
            }
        } else {
            showToast(R.string.notfound);
        }
    }

    @Override
    protected final Object doInBackground(Object... args) {
        return searchUser((String[]) args);
    }

    public final void onSearch() {
        String keyString = searchText.getText().toString();
        if (AccountUtil.isEmpty(keyString)) {
            showToast(R.string.err_no_msg);
        } else {
            runOnThread((Object[]) new String[]{keyString});
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    // Only a successful scan is used. The result text replaces whatever was typed
                    // and then goes through the same empty check as a tap on the search button.
                    Bundle b = data.getExtras();
                    String result = b.getString("result");
                    searchText.setText(result);
                    onSearch();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_add_friend_5000_0002);
        featureFlag = false;

        currentUser = AppSession.instance.getCurrentUser(this);
        searchText = (EditText) findViewById(R.id.searchText);
        searchButton = findViewById(R.id.search);
        searchButton.setOnClickListener(new SearchClickListener(this));

        titleBar = (CustomLinearLayoutTitle) findViewById(R.id.head);
        titleBar.setBack(new FindBackListener(this));
    }
}
