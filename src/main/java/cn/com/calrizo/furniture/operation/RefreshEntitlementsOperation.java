package cn.com.calrizo.furniture.operation;

import cn.com.calrizo.furniture.model.ContentElement;

/**
 * Asks the entitlement service to refresh the reader's entitlements for one content element.
 */
public class RefreshEntitlementsOperation extends Operation<OperationProgress> {
    private final ContentElement<?> _element;

    public RefreshEntitlementsOperation(ContentElement<?> element) {
        super(false);
        _element = element;
    }

    @Override
    protected void doWork() throws Throwable {
        // GAP: auth
    }
}
