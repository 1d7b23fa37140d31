package cn.com.calrizo.furniture.purchasing;

/**
 * Buys products through the marketplace's store.
 */
public interface PurchasingService {
}
