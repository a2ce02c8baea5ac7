package com.de.aligame.mc.web;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

/**
 * The SDK's web view: runs the page's scripts, keeps its links inside and offers the page the
 * methods of JsBridgeInterface under the name "JsBridge". The bridge calls come on a thread of
 * their own, so what they do to the view is posted to the UI thread.
 */
public class JsBridgeWebview extends WebView {

    public static final String JS_BRIDGE_NAME = "JsBridge";

    public JsBridgeWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
        addJavascriptInterface(new JsBridgeInterface(context, this), JS_BRIDGE_NAME);
    }

    /**
     * Closes the screen that shows the page.
     */
    public void onCloseWebview() {
        post(new Runnable() {
            @Override
            public void run() {
                ((Activity) getContext()).finish();
            }
        });
    }

    /**
     * Calls the page's function jsFunction with arg as its one string argument.
     */
    public void callJsAsync(String jsFunction, String arg) {
        final String script = "javascript:" + jsFunction + "(" + JSONObject.quote(arg) + ")";
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl(script);
            }
        });
    }
}
