/*
 * Runs an offer refresh for one content element through the entitlement service as an operation.
 * It logs in the performance category before and after the call, so the two entries bracket how
 * long the refresh took.
 */
package cn.com.calrizo.furniture.operation;

import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.entitlement.EntitlementService;
import cn.com.calrizo.furniture.model.ContentElement;

import javax.inject.Inject;

public class RefreshOffersOperation extends Operation<OperationProgress> {

    /**
     * Set by member injection after the constructor returns, not by the constructor. doWork
     * dereferences it, so injection has to happen before the operation runs.
     */
    @Inject
    EntitlementService _entitlementService;
    private final ContentElement<?> _element;

    public RefreshOffersOperation(ContentElement<?> element) {
        super(false);
        _element = element;
    }

    @Override
    protected void doWork() throws Throwable {
        DpsLog.i(DpsLogCategory.PERFORMANCE, "Refresh Offers: %s", DpsLog.getName(_element));
        _entitlementService.refreshOffers(_element);
        DpsLog.i(DpsLogCategory.PERFORMANCE, "Refresh Offers Done: %s", DpsLog.getName(_element));
    }
}
