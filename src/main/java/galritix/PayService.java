/*
 * The payment steps PayTask takes, each handed to PaymentManager: the login check, the consume
 * token, the QR screen and the balance cashier.
 */
package galritix;

public class PayService {

    /** Written false at the start of every PayTask run. */
    public static boolean stopped = false;

    private static PayService instance = null;

    public static synchronized PayService getInstance() {
        if (instance == null) {
            instance = new PayService();
        }
        return instance;
    }

    public void init() {
        PaymentManager.getInstance().reset();
    }

    public void queryConsumeInfo(ConsumeInfoCallback callback) {
        PaymentManager.getInstance().startPay(callback);
    }

    public void createOrder(PayOrder order, CreateOrderCallback callback) {
        PaymentManager.getInstance().requestToken(order, callback);
    }

    public void payByQrCode(String token, QrCodePayCallback callback) {
        PaymentManager.getInstance().startQrPayment(token, callback);
    }

    public void payByBaodian(String token, String desc, String gatewayUrl, String timestamp, BaodianPayCallback callback) {
        PaymentManager.getInstance().startConsume(token, desc, gatewayUrl, timestamp, callback);
    }
}
