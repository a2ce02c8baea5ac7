/*
 * What PaymentManager sends for a consume token: the app's order id, the title, the amount and the
 * notify URL.
 */
package galritix;

public class PayRequest {

    /** The app's order id. */
    protected String appOrderId;
    /** The title of what is bought. */
    protected String title;
    protected int amount;
    /** The URL the service notifies once paid. */
    protected String notifyUrl;

    public String getAppOrderId() {
        return appOrderId;
    }

    public String getTitle() {
        return title;
    }

    public int getAmount() {
        return amount;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }
}
