package cn.com.calrizo.furniture.purchasing;

/**
 * PurchasingService for the GOOGLE marketplace. Its store's billing is a stand-in here that
 * answers every purchase as unpaid.
 */
public class GooglePurchasingService implements PurchasingService {
    // GAP: auth (purchases, answered unpaid by the billing stand-in)
}
