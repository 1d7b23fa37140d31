package cn.com.calrizo.furniture.purchasing;

import android.app.Activity;

/**
 * Buys products through the marketplace's store.
 */
public interface PurchasingService {

    /**
     * Buys the product from the store, through the activity's screens.
     * @return whether the purchase was paid
     */
    boolean purchase(Activity activity, String productId);
}
