/*
 * Coin-consume callback for TopServiceAccessor that keeps a reference to its ConsumePoller; each
 * of its three callbacks returns without doing anything.
 */
package galritix;

import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.domain.CoinConsumeOrder;

class ConsumeOrderCallback
    implements TopServiceAccessor.CoinConsumeCallback
{

    final ConsumePoller owner;

    ConsumeOrderCallback(ConsumePoller consumePoller)
    {
        owner = consumePoller;
    }

    public void onAuthExpire()
    {
    }

    public void onConsumeResult(CoinConsumeOrder order)
    {
    }

    public void onError(String code, String message)
    {
    }
}
