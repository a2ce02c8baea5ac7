/*
 * Adapts the accessor's product-list reply. Each model is wrapped as a PurchasableProduct, and the
 * new list becomes StoreManager.cachedProducts before the listener receives it. Auth expiry passes
 * straight through.
 */
package galritix;

import com.de.aligame.core.api.Listeners;
import com.de.aligame.core.tv.top.TopServiceAccessor;
import com.taobao.api.domain.DSPurchasableProductModel;

import java.util.ArrayList;
import java.util.List;

final class ProductListCallback implements TopServiceAccessor.ProductListCallback {

    final Listeners.OnGetStoreProductListListener listener;

    ProductListCallback(Listeners.OnGetStoreProductListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProductsLoaded(List<DSPurchasableProductModel> dSPurchasableProductModelList) {
        // An empty reply caches an empty list rather than leaving null. Every later doPurchase
        // then reports that no product matches, instead of a list error.
        ArrayList<Listeners.PurchasableProduct> products = new ArrayList<>(dSPurchasableProductModelList.size());
        for (DSPurchasableProductModel model : dSPurchasableProductModelList) {
            products.add(new Listeners.PurchasableProduct(model));
        }

        StoreManager.cachedProducts = products;
        listener.onResult(products);
    }

    @Override
    public void onAuthExpire() {
        listener.onAuthExpire();
    }

    @Override
    public void onError(String errCode, String errMsg) {
        // Only the message reaches the listener; the code is dropped.
        listener.onError(errMsg);
    }
}
