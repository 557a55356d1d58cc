/*
 * Lists friend requests for NewFriendMsgActivity. Each row shows the sender's avatar, loaded from
 * a URL built from the sender id; the text of getAvatar as the name; and the msg field parsed from
 * the description JSON. Rows whose getGoal is 0 show the accept button and hide the added marker,
 * and any other value does the reverse. The adapter also listens to the accept button, and the
 * tapped MessageDetail travels on the button's tag to startAgreeRequest.
 */
package com.torveria.bodymgr.activity.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.model.MessageDetail;
import com.torveria.bodymgr.service.BodyDataService;
import com.torveria.bodymgr.service.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 好友申请列表: 申请人的头像, 名字和验证消息; 没处理的申请可以接受
 */
class NewFriendAdapter extends BaseAdapter implements View.OnClickListener {

    private final Context context;
    private final NewFriendMsgActivity activity;
    /**
     * Null until setItems is called; getCount reports 0 then.
     */
    private List<MessageDetail> items;

    NewFriendAdapter(Context context, NewFriendMsgActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Only replaces the list reference; it does not notify the list, so the caller must do that
     * for rows to redraw.
     */
    static void setItems(NewFriendAdapter adapter, List<MessageDetail> items) {
        adapter.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_1039, parent, false);
        }
        MessageDetail request = items.get(position);
        ImageLoader.getInstance(context).displayImage(BodyDataService.getInstance(context)
                .buildImageUrl(BodyDataService.TYPE_USER, String.valueOf(request.getSendUserId())),
                (ImageView) convertView.findViewById(R.id.userHead));
        ((TextView) convertView.findViewById(R.id.name)).setText(request.getAvatar());
        // The request's content is the push payload; its "msg" is the sender's verification text.
        String msg = "";
        // msg stays empty when the description is not valid JSON, and optString gives an empty
        // string when there is no msg key.
        try {
            msg = new JSONObject(request.getDescription()).optString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((TextView) convertView.findViewById(R.id.validation)).setText(msg);
        // Receive type 0 is a request not yet handled: it shows the accept button.
        boolean pending = request.getGoal() == 0;
        convertView.findViewById(R.id.hasadd).setVisibility(pending ? View.GONE : View.VISIBLE);
        View accept = convertView.findViewById(R.id.accept);
        accept.setVisibility(pending ? View.VISIBLE : View.GONE);
        // Recycled rows reuse the same button, so its tag and listener are reset on every bind to
        // point at this row's request.
        accept.setTag(request);
        accept.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Takes the request from the tag set in getView, not from a position, so it stays right
        // when rows are recycled.
        NewFriendMsgActivity.startAgreeRequest(activity, (MessageDetail) v.getTag());
    }
}
