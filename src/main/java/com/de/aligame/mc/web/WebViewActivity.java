package com.de.aligame.mc.web;

import galritix.ResourceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.de.aligame.core.api.Listeners;
import com.de.aligame.core.mc.global.McConfig;

import java.util.HashMap;

/**
 * Shows a page of the server's config (the start or exit page) in a JsBridgeWebview. launch
 * starts the screen from the global context in a new task; the extras go with the page's request as
 * HTTP headers. Without a url (the config not yet come) nothing starts and launch answers false.
 * IWebListener declares no event, so the listener is not called.
 */
public class WebViewActivity extends Activity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_HEADERS = "headers";

    public static boolean launch(Listeners.IWebListener listener, String url, HashMap<String, String> extras) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Context context = McConfig.getGlobalContext();
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_HEADERS, extras == null ? new HashMap<String, String>() : extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "ali_de_bd_webview_activity"));
        JsBridgeWebview webview = (JsBridgeWebview) findViewById(ResourceUtils.getId(this, "jswebview"));
        webview.loadUrl(getIntent().getStringExtra(EXTRA_URL), (HashMap<String, String>) getIntent().getSerializableExtra(EXTRA_HEADERS));
    }
}
