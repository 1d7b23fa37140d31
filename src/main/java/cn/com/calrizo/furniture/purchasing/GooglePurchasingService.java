package cn.com.calrizo.furniture.purchasing;

import android.app.Activity;

import billing.StoreBilling;

/**
 * PurchasingService for the GOOGLE marketplace. Its store's billing is a stand-in here that
 * answers every purchase as unpaid.
 */
public class GooglePurchasingService implements PurchasingService {

    @Override
    public boolean purchase(Activity activity, String productId) {
        return StoreBilling.purchase(activity, productId);
    }
}
