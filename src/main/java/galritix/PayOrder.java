/*
 * The token request as PayTask fills it: its order id is the task's timestamp (a game server's
 * order id for ServerPayTask), its title the product description, its notify URL the gateway URL.
 */
package galritix;

public class PayOrder extends PayRequest {

    private int itemId;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setProductId(int itemId) {
        this.itemId = itemId;
    }

    public void setTimestamp(String timestamp) {
        this.productId = timestamp;
    }

    public void setOrderId(String desc) {
        this.productName = desc;
    }

    public void setGatewayUrl(String gatewayUrl) {
        this.payload = gatewayUrl;
    }
}
