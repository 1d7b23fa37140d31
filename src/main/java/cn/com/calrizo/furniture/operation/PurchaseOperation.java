package cn.com.calrizo.furniture.operation;

import cn.com.calrizo.furniture.model.ContentElement;
import cn.com.calrizo.furniture.utils.DpsActivity;

/**
 * Buys a product that entitles the reader to a content element through the store.
 */
public class PurchaseOperation extends Operation<OperationProgress> {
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
        // GAP: auth
    }

    @Override
    public String getThreadDescription() {
        return _productId;
    }
}
