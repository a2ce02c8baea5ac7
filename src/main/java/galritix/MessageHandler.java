/*
 * Runs on the AccountThread looper and turns each result Bundle posted by AuthorizeTask into a
 * listener call, choosing the method by the Bundle's "what" key.
 */
package galritix;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.taobao.api.internal.util.LogUtils;

class MessageHandler extends Handler {

    final AccountManager owner;

    MessageHandler(AccountManager manager, Looper loop) {
        super(loop);
        owner = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        AccountManager.AuthResultListener listener = (AccountManager.AuthResultListener) msg.obj;
        Bundle bundle = msg.getData();
        LogUtils.d(AccountManager.TAG, "handleMessage bundle keys:" + (bundle != null ? bundle.keySet() : null));
        // Messages that lack data or a listener are dropped.
        if (bundle == null || listener == null)
            return;
        // A missing "what" reads as 0, matches neither branch, and the message is ignored.
        int what = bundle.getInt("what");
        if (what == 1000) {
            String authorizeCode = bundle.getString("authorize_code");
            listener.onResult(bundle.getInt("authorize_msg"),
                    authorizeCode,
                    bundle.getBundle("other"));
        } else if (what == 1001) {
            listener.onStatus(bundle.getBoolean("status"));
        }
    }
}
