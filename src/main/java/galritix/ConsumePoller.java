/*
 * Polls one order's consume result on a Timer every two seconds and reports outcomes to a Handler
 * through ConsumeCallback. startPolling records the order id and clears the stopped flag. It
 * schedules a fresh ConsumeQueryTask only when no timer exists. stopPolling sets the flag and
 * cancels the timer. queryResult sets the flag before each query, and the callback clears it again
 * for replies that are not final.
 */
package galritix;

import android.os.Handler;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.de.aligame.core.tv.tvservice.ConsumeType;
import com.taobao.api.internal.util.LogUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class ConsumePoller {
    private Timer pollTimer;

    String orderId;
    Handler handler;
    static volatile Object LOCK = new byte[0];
    AtomicBoolean stopped = new AtomicBoolean(false);

    private TimerTask pollTask = new ConsumeQueryTask(this);

    public ConsumePoller(final Handler handler) {
        this.handler = handler;
    }

    final void submitConsume(final String orderId) {
        TopServiceAccessor.getInstance().consumeCommon(orderId, ConsumeType.PAY_BTN_TYPE_QR_COD, ParamBuilder.build(""), new ConsumeOrderCallback(this));
    }

    final void queryResult() {
        stopped.set(true);
        TopServiceAccessor.getInstance().queryPayResult(orderId, new ConsumeCallback(this));
    }

    public void stopPolling() {
        stopped.set(true);
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        LogUtils.e("consume", "取消轮询。。。。");
    }

    public void startPolling(final String orderId) {
        this.orderId = orderId;
        stopped.set(false);
        if (pollTimer == null) {
            pollTimer = new Timer();
            // a cancelled TimerTask cannot be scheduled again
            pollTask = new ConsumeQueryTask(this);
            // The first run is immediate (delay 0), then one run every 2000 ms. Calling
            // startPolling while a timer exists only updates orderId and the flag.
            pollTimer.schedule(pollTask, 0, 2000);
        }

        LogUtils.v("consume", "开始轮询。。。。。。");
    }
}
