/*
 * What PaymentManager sends for a consume token: the app's order id, the title, the amount and the
 * notify URL.
 */
package galritix;

public class PayRequest {

    /** The app's order id. */
    protected String productId;
    /** The title of what is bought. */
    protected String productName;
    protected int amount;
    /** The URL the service notifies once paid. */
    protected String payload;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getAmount() {
        return amount;
    }

    public String getPayload() {
        return payload;
    }
}
