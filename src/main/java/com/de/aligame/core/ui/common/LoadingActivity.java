/*
 * The waiting screen a payment shows while it fetches what it needs: the loading animation and a
 * message, no buttons. Back does nothing, since the payment goes on. dismiss closes it from any
 * thread through a broadcast; a dismiss that comes before the screen has started closes it as soon
 * as it starts.
 */
package com.de.aligame.core.ui.common;

import galritix.DismissLoadingReceiver;
import galritix.ResourceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.de.aligame.core.mc.global.McConfig;

public class LoadingActivity extends Activity {

    private static final String ACTION_DISMISS = "com.yunos.tv.childlock.broadcast.DISMISS_LOADING_DIALOG_BROADCAST";
    private static final String EXTRA_MESSAGE = "loading_message";

    private static volatile boolean dismissed = false;

    private DismissLoadingReceiver receiver;

    public static void show(String msg) {
        dismissed = false;
        Context context = McConfig.getGlobalContext();
        Intent intent = new Intent(context, LoadingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_MESSAGE, msg);
        context.startActivity(intent);
    }

    public static void dismiss() {
        dismissed = true;
        McConfig.getGlobalContext().sendBroadcast(new Intent(ACTION_DISMISS));
    }

    public static void dismissLoading(LoadingActivity activity) {
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "ali_de_bd_progress_dialog"));
        ((TextView) findViewById(ResourceUtils.getId(this, "ali_de_bd_progress_title"))).setText(getIntent().getStringExtra(EXTRA_MESSAGE));
        receiver = new DismissLoadingReceiver(this);
        registerReceiver(receiver, new IntentFilter(ACTION_DISMISS));
        if (dismissed) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
