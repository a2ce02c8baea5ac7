/*
 * PayTask variant for orders created by a game server. It keeps the server's order id and notify
 * address and returns them from the overridden getTimestamp and getGatewayUrl hooks in place of
 * the base values.
 */
package galritix;

import com.de.aligame.core.api.Listeners;
import com.de.aligame.core.mc.pay.PayTask;

public class ServerPayTask extends PayTask {

    private String orderId;
    private String notifyUrl;

    public ServerPayTask(String productDesc, int price, String orderId, String notifyUrl, Listeners.IPayListener iPayListener) {
        super(productDesc, price, iPayListener);
        this.orderId = orderId;
        this.notifyUrl = notifyUrl;
    }

    @Override
    protected String getTimestamp() {
        return orderId;
    }

    @Override
    protected String getGatewayUrl() {
        return notifyUrl;
    }
}
