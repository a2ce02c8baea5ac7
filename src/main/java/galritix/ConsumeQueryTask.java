/*
 * Timer task that asks its ConsumePoller to query the consume result on each run unless the
 * poller's stopped flag is set. The flag is read under ConsumePoller.LOCK, but queryResult runs
 * after the lock is released.
 */
package galritix;

import com.taobao.api.internal.util.LogUtils;

import java.util.TimerTask;

class ConsumeQueryTask extends TimerTask
{

    final ConsumePoller poller;

    ConsumeQueryTask(ConsumePoller consumePoller)
    {
        poller = consumePoller;
    }

    public void run()
    {
        synchronized (ConsumePoller.LOCK)
        {
            if (poller.stopped.get())
            {
                LogUtils.v("consume", "\u6B63\u5728\u67E5\u8BE2\u7ED3\u679C");
                return;
            }
        }
        LogUtils.v("consume", "\u5F00\u59CB\u67E5\u8BE2\u7ED3\u679C");
        poller.queryResult();
    }
}
