/*
 * The token request as PayTask fills it: its order id is the task's timestamp (a game server's
 * order id for ServerPayTask), its title the product description, its notify URL the gateway URL.
 */
package galritix;

public class PayOrder extends PayRequest {

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** The consume token request has no item id: PayTask's 0 goes nowhere. */
    public void setProductId(int itemId) {
    }

    public void setAppOrderId(String appOrderId) {
        this.appOrderId = appOrderId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGatewayUrl(String gatewayUrl) {
        this.notifyUrl = gatewayUrl;
    }
}
