/*
 * Opens the service protocol page in a WebView. The page URL is built from the server base URL
 * held in AppState plus a fixed relative path.
 */
package com.torveria.bodymgr.activity.login;

import android.os.Bundle;
import android.webkit.WebView;

import com.torveria.bodymgr.R;
import com.torveria.bodymgr.activity.BaseActivity;
import com.torveria.bodymgr.growth.AppState;

public class ProtocolActivity extends BaseActivity
{
    public static final String PROTOCOL_PATH="static/html/protocol.html";

    private WebView webView=null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_1009);

        this.webView = (WebView) findViewById(R.id.webview_protocol);
        String baseServerUrl= AppState.instance.getBaseServerUrl(this);
        // The base URL is joined to the path without a separator, so it must end with "/" for the
        // path to resolve under it.
        this.webView.loadUrl(baseServerUrl +PROTOCOL_PATH);
    }
}
