/*
 * Runs one background step that gives the element's product ids to the injected entitlement
 * service.
 */
package cn.com.calrizo.furniture.operation;

import cn.com.calrizo.furniture.entitlement.EntitlementService;
import cn.com.calrizo.furniture.model.ContentElement;

import javax.inject.Inject;

/**
 * Asks the entitlement service to refresh the reader's entitlements for one content element.
 */
public class RefreshEntitlementsOperation extends Operation<OperationProgress> {
    @Inject
    EntitlementService _entitlementService;
    private final ContentElement<?> _element;

    public RefreshEntitlementsOperation(ContentElement<?> element) {
        // Passes false for the base flag, which the manifest download's constructor names
        // isStateChanging.
        super(false);
        _element = element;
    }

    @Override
    protected void doWork() throws Throwable {
        // Because the service is field-injected, injection must finish before this operation runs.
        _entitlementService.refreshEntitlements(_element.getProductIds());
    }
}
