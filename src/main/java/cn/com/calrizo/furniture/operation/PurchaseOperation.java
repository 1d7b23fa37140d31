/*
 * Runs a store purchase of one product as a state-changing operation, so its key is accepted by
 * the owner's keyed setters while it is registered. doWork asks the purchasing service to buy
 * through the given activity; a true result refreshes entitlements for the content element's
 * product ids, otherwise it only logs. It leaves the pausable and cancelable flags unset, so pause
 * and cancel requests are ignored.
 */
package cn.com.calrizo.furniture.operation;

import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.entitlement.EntitlementService;
import cn.com.calrizo.furniture.model.ContentElement;
import cn.com.calrizo.furniture.purchasing.PurchasingService;
import cn.com.calrizo.furniture.utils.DpsActivity;

import javax.inject.Inject;

/**
 * Buys a product that entitles the reader to a content element through the store.
 */
public class PurchaseOperation extends Operation<OperationProgress> {
    @Inject
    PurchasingService _purchasingService;
    @Inject
    EntitlementService _entitlementService;
    private final ContentElement<?> _contentElement;
    private final String _productId;
    private final DpsActivity _activity;

    public PurchaseOperation(ContentElement<?> contentElement, String productId, DpsActivity activity) {
        super(true);
        _contentElement = contentElement;
        _productId = productId;
        _activity = activity;
    }

    @Override
    protected void doWork() throws Throwable {
        // A paid purchase entitles the reader; the entitlement service tells which products.
        if (_purchasingService.purchase(_activity, _productId)) {
            _entitlementService.refreshEntitlements(_contentElement.getProductIds());
        } else {
            DpsLog.i(DpsLogCategory.ENTITLEMENT, "Purchase of %s was not paid", _productId);
        }
    }

    @Override
    public String getThreadDescription() {
        // The product id is added to the worker thread's name while doWork runs and appears in
        // toString.
        return _productId;
    }
}
