/*
 * Sends POST requests with multipart bodies through one shared HttpClient and hands the response
 * text to CommonUtils.parseResponse. postForm and postMultipart both build their body with
 * buildEntity and run it through execute. execute returns the body text only for status 200. The
 * client is created once in the static initializer on a thread-safe connection manager, so calls
 * from several threads share its connection pool.
 */
package com.torveria.bodymgr.growth;

import android.util.Log;

import com.torveria.bodymgr.exception.CodedException;
import com.torveria.bodymgr.model.ApiResponse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
	public static final String TAG = "HttpUtil";
	public static final int HTTP_OK = 200;
	/**
	 * Ten seconds to open a connection and sixty seconds of socket inactivity before a read times
	 * out; both are applied to the shared client.
	 */
	private static final int CONNECT_TIMEOUT_MS = 10000;
	private static final int SOCKET_TIMEOUT_MS = 60000;
	/**
	 * Set by the static block below; every request in this class goes through this instance.
	 */
	public static HttpClient client = null;
	public static final Charset UTF_8 = Charset.forName("UTF-8");//string 字符编码

	static {
		final BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams,
				CONNECT_TIMEOUT_MS);
		HttpConnectionParams.setSoTimeout(httpParams, SOCKET_TIMEOUT_MS);

		// Only plain http on port 80 and https on port 443 are registered, so URLs with any other
		// scheme have no socket factory here.
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		client = new DefaultHttpClient(new ThreadSafeClientConnManager(
				httpParams, schemeRegistry), httpParams);
	}

	public static ApiResponse postForm(String url, Map<String, String> params)
			throws ClientProtocolException, IOException, CodedException {
		HttpPost httpPost = new HttpPost(url);
		// The form is still sent as multipart; passing a null data map means only text parts are
		// added.
		httpPost.setEntity(buildEntity(params, null));
		return CommonUtils.parseResponse(execute(httpPost));
	}
	
	// Multipart body: text fields from params, binary parts from data (file name = key)
	public static MultipartEntity buildEntity(Map<String, String> params, Map<String, byte[]> data) throws UnsupportedEncodingException {
        MultipartEntity entity = new MultipartEntity();
        // Entries whose value is null are skipped, and each field that is added is also logged as
        // key=value.
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
            	if(params.get(key) != null){
            		entity.addPart(key, new StringBody(params.get(key), UTF_8));
                    Log.i(TAG, key+"="+params.get(key));
            	}
            }
        }

        if (data != null && data.size() > 0) {
            for (String key : data.keySet()) {
                ByteArrayBody contentBody = new ByteArrayBody(data.get(key), key);
                entity.addPart(key, contentBody);
            }
        }
        return entity;
    }
	
	public static ApiResponse postMultipart(String url,
			Map<String, String> params, Map<String, byte[]> data)
			throws ClientProtocolException, IOException, CodedException {
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(buildEntity(params, data));

		return CommonUtils.parseResponse(execute(httpPost));
	}
	
	public static String execute(HttpPost request) throws ClientProtocolException,
			IOException {
		Log.i(TAG, "执行: " + request.getRequestLine());
		HttpResponse response = null;
		String datas = null;
		
		// Connection failures and timeouts surface as exceptions here; any status code, including
		// error codes, returns normally.
		response = client.execute(request);
		HttpEntity entity = response.getEntity();
        Log.i(TAG, "----------------------------------------");
        Log.i(TAG, "statusCode is " + response.getStatusLine().toString());
        
		if (entity != null) {
			// Only a 200 response yields text. For any other status the body is read just to log
			// it and null is returned, and that null is what postForm and postMultipart pass to
			// CommonUtils.parseResponse.
			if(response.getStatusLine().getStatusCode() == 200){
				datas = EntityUtils.toString(entity, "UTF-8");
				Log.i(TAG, datas);
			}else{
				Log.d("TEST", "===err>"+EntityUtils.toString(response.getEntity(), "UTF-8"));
			}
			// Consuming the entity hands the pooled connection back to the shared manager so it
			// can be reused.
			entity.consumeContent();
		}
		
		// abort is reached on every path that returns normally, including when the response has no
		// entity.
		request.abort();
		return datas;
	}
}
