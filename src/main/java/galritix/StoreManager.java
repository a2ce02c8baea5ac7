/*
 * Static entry point for store requests: each call hands the remote accessor a callback that
 * adapts the reply to the caller's listener, adding the UuidUtils device id where the request
 * needs one. A purchase runs in stages. doPurchase finds the product in the list cached by an
 * earlier getProductList, and PurchaseCallback turns a PENDING order into requestPurchasePay.
 * PurchasePayCallback then passes both replies to payForPurchase, which launches a ServerPayTask
 * whose outcome reaches the listener through PayResultListener.
 */
package galritix;

import com.de.aligame.core.api.Listeners;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.response.DegGameStoreViBillingPurchasePayResponse;
import com.taobao.api.response.DegGameStoreViBillingPurchaseResponse;

import java.util.ArrayList;

/**
 * 商店API管理器。
 *
 */
public class StoreManager {

    /**
     * Assigned only by ProductListCallback after a successful load, and replaced whole each time.
     * It is null until then, so doPurchase reports a list error until getProductList has succeeded
     * once.
     */
    static ArrayList<Listeners.PurchasableProduct> cachedProducts = null;

    public static void queryGifts(Listeners.IGetGiftListListener listListener) {
        TopServiceAccessor.getInstance().getGiftRecords(new GiftListCallback(listListener));
    }

    public static void activateLicense(Listeners.OnActivateLicenseListener listener) {
        String uniqueId = UuidUtils.getUniqueId();
        TopServiceAccessor.getInstance().getLicenseActivateResult(uniqueId, new ActivateLicenseCallback(listener));
    }

    public static void getProductList(Listeners.OnGetStoreProductListListener listener) {
        String uniqueId = UuidUtils.getUniqueId();
        TopServiceAccessor.getInstance().getStoreProductList(uniqueId, new ProductListCallback(listener));
    }

    public static void takeGifts(Long giftId, Listeners.ITakeGiftListener listener) {
        TopServiceAccessor.getInstance().markGiftRecord(giftId, new TakeGiftCallback(listener));
    }

    public static void doPurchase(String id, Long quantity, Listeners.OnDoPurchaseListener listener) {
        if (cachedProducts != null) {
            Listeners.PurchasableProduct product = null;
            // The first product whose id equals the requested one, ignoring case, wins; "coin10"
            // matches a cached "COIN10".
            for (Listeners.PurchasableProduct productTmp : cachedProducts) {
                if (productTmp.getId().equalsIgnoreCase(id)) {
                    product = productTmp;
                    break;
                }
            }
            if (product == null) {
                if (listener != null) {
                    listener.onError("\u6ca1\u6709\u5bf9\u5e94\u7684\u5546\u54c1");
                }
                return;
            }
            // The price comes from the cached product, but the id sent is the caller's string
            // exactly as given.
            TopServiceAccessor.getInstance().purchase(id, product.getPrice(), quantity, UuidUtils.getUniqueId(), new PurchaseCallback(listener));
        } else {
            if (listener != null) {
                listener.onError("\u83b7\u53d6\u5546\u54c1\u5217\u8868\u6709\u8bef");
            }
        }
    }

    /**
     * payResponse is the pay reply holding the payment URL, and purchaseResponse is the earlier
     * purchase reply holding the order id, title and amount.
     */
    static void payForPurchase(DegGameStoreViBillingPurchasePayResponse payResponse, DegGameStoreViBillingPurchaseResponse purchaseResponse, Listeners.OnDoPurchaseListener listener) {

        String orderId = purchaseResponse.getPurchaseOrder().getId();
        String productDesc = purchaseResponse.getPurchaseOrder().getTitle();
        int price = purchaseResponse.getPurchaseOrder().getAmount().intValue();
        String notifyUrl = payResponse.getPaymentData();
        if (notifyUrl == null || notifyUrl.length() <= "http://".length()) {
            listener.onError(" payment url error");
            return;
        }
        new ServerPayTask(productDesc, price, orderId, notifyUrl,
                new PayResultListener(payResponse, purchaseResponse.getPurchaseOrder(), listener)).launch();
    }

    static void requestPurchasePay(DegGameStoreViBillingPurchaseResponse response, Listeners.OnDoPurchaseListener listener) {
        String id = response.getPurchaseOrder().getId();
        String uniqueId = UuidUtils.getUniqueId();
        TopServiceAccessor.getInstance().purchasePay(id, uniqueId, new PurchasePayCallback(listener, response));
    }
}
