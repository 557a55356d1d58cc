/*
 * Shows a server page in a WebView. The title and content_url extras come from the launching
 * intent. The title goes to the head bar, and the page loaded is the app's base server URL with
 * content_url appended.
 */
package com.torveria.bodymgr.activity.msg;

import android.os.Bundle;
import android.webkit.WebView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.AppState;
import com.torveria.bodymgr.widget.DefaultHead;

public class SmallTubeNetActivity extends BaseActivity
{
    
    private DefaultHead head;
    
    private WebView webView;
    
    private String baseUrl;
    
    private String title;
    
    private String contentUrl;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_1106);
        baseUrl = AppState.instance.getBaseServerUrl(this);
        title = getIntent().getStringExtra("title");
        contentUrl = getIntent().getStringExtra("content_url");
        
        head = (DefaultHead) findViewById(R.id.head);
        head.setTitle(title);
        
        webView = (WebView) findViewById(R.id.webview);
        // The two strings are joined directly, so content_url must supply any separator the base
        // URL lacks.
        webView.loadUrl(baseUrl + contentUrl);
    }
}
