/*
 * Handles each reply to a consume-result query issued by ConsumePoller and turns it into a message
 * on the poller's handler. queryResult sets the poller's stopped flag before each query. Replies
 * that are not final set the flag back to false, and final ones call stopPolling. SUCCESS posts
 * 1001 and then submits the consume for the same order, and FAIL posts 1002. Auth expiry, or an
 * error whose code is not -1, posts 1003.
 */
package galritix;

import android.os.Message;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.domain.CoinConsumeOrder;
import com.taobao.api.internal.util.LogUtils;

class ConsumeCallback implements TopServiceAccessor.PayResultCallback {
    final ConsumePoller owner;

    ConsumeCallback(final ConsumePoller owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPayResult(CoinConsumeOrder coinConsumeOrder) {
        String result = coinConsumeOrder.getResult();
        LogUtils.e("consume", "get consume result " + result);
        // With no handler there is nowhere to report, so the reply is dropped and only the flag is
        // cleared.
        if (owner.handler == null)
        {
            owner.stopped.set(false);
            return;
        }

        if ("SUCCESS".equalsIgnoreCase(result)) {
            owner.stopPolling();
            Message msg = owner.handler.obtainMessage();
            msg.what = 1001;
            msg.obj = coinConsumeOrder;
            msg.sendToTarget();
            owner.submitConsume(owner.orderId);
        } else if ("FAIL".equalsIgnoreCase(result)) {
            owner.stopPolling();
            Message msg = owner.handler.obtainMessage();
            msg.what = 1002;
            msg.obj = coinConsumeOrder;
            msg.sendToTarget();
        } else {
            owner.stopped.set(false);
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        LogUtils.e("consume", "get consume result " + errorCode + "  " + errorMessage);
        owner.stopped.set(false);
        if (owner.handler == null)
        {
            return;
        }
        // Error code -1 only clears the flag and leaves the timer running; any other code ends
        // polling.
        if (!errorCode.equals("-1"))
        {
            owner.stopPolling();
            Message msg = owner.handler.obtainMessage();
            msg.what = 1003;
            msg.sendToTarget();
        }
    }

    @Override
    public void onAuthExpire() {
        LogUtils.e("consume", "get consume result onAuthExpire");
        owner.stopped.set(false);
        if (owner.handler == null)
        {
            return;
        }
        owner.stopPolling();
        Message msg = owner.handler.obtainMessage();
        msg.what = 1003;
        msg.sendToTarget();
    }
}
