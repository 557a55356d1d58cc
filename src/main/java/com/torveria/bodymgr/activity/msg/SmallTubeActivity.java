/*
 * Lists stored message records of one type and opens an article page when one is tapped. onCreate
 * reads the Schedule from the "message" extra and uses its end hour as the record type. It
 * dismisses the schedule through ReminderService if it is enabled, then loads the records of that
 * type into a DefaultSysContentListAdapter. The head title depends on whether the type is -1.
 */
package com.torveria.bodymgr.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.adapter.DefaultSysContentListAdapter;
import com.torveria.bodymgr.model.Schedule;
import com.torveria.bodymgr.model.MessageDetail;
import com.torveria.bodymgr.service.ReminderService;
import com.torveria.bodymgr.widget.DefaultHead;

import java.text.ParseException;
import java.util.Map;

public class SmallTubeActivity extends BaseActivity
{
    private DefaultHead head;
    
    private ListView listView;
    
    private Schedule message;
    
    private int type;
    
    DefaultSysContentListAdapter adapter;
    
    private ReminderService noticeService;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_1104);
        
        noticeService = ReminderService.getInstance(this);
        
        listView = (ListView) findViewById(R.id.listView);
        adapter = new DefaultSysContentListAdapter(this);
        listView.setAdapter(adapter);
        head = (DefaultHead) findViewById(R.id.head);
        
        message = (Schedule) getIntent().getSerializableExtra("message");
        
        // The end hour field is used as the record type here: -1 picks the first title and any
        // other value picks the second.
        type = message.getEndHour();
        if (message.isEnabled())
        {
            noticeService.dismissTask(message);
        }
        
        head.setTitle(type == -1 ? "小管" : "疾病预警预报");
        
        listView.setOnItemClickListener(new SmallTubeItemClickListener(this));
        
        loadList();
    }
    
    protected void openArticle(MessageDetail item)
    {
        // The adapter parses the item's description into a map, and its "title" and "content_url"
        // entries are passed on to SmallTubeNetActivity.
        Map<String, String> content = adapter.parseContent(item
            .getDescription());
        
        Intent intent = new Intent();
        intent.setClass(SmallTubeActivity.this, SmallTubeNetActivity.class);
        intent.putExtra("title", content.get("title"));
        intent.putExtra("content_url", content.get("content_url"));
        startActivity(intent);
    }
    
    private void loadList()
    {
        try
        {
            adapter.setItems(noticeService.getRecords(type));
        }
        catch (ParseException e)
        {
            // A ParseException from getRecords is only printed, and setItems is not called.
            e.printStackTrace();
        }
    }
}
