/*
 * Builds a one-item operation list for a card. The item always reports that it needs to run, and
 * submitting it always throws an OperationException with NOT_SUPPORTED instead of returning an
 * operation. The card supplies the thread description through its content element's id.
 */
package cn.com.calrizo.furniture.operation.prefetch;

import cn.com.calrizo.furniture.ViewerExceptionCode;
import cn.com.calrizo.furniture.model.Card;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.OperationList;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.operation.exceptions.OperationException;

/**
 * Prefetches the content a card shows.
 */
public class PrefetchCardOperationList extends OperationList {
    private final Card _card;
    private final OperationFactory _operationFactory;

    public PrefetchCardOperationList(Card card, OperationFactory operationFactory) {
        _card = card;
        _operationFactory = operationFactory;
    }

    @Override
    protected OperationListItem[] getItems() {
        return new OperationListItem[] {
            new OperationListItem() {
                @Override
                public boolean needsToPerformOperation() {
                    // Returning true means this item is never skipped as already done.
                    return true;
                }

                @Override
                public Operation<OperationProgress> submitOperation() throws Exception {
                    // No operation is created, so nothing can be waited on or cancelled for this
                    // item.
                    throw new OperationException(ViewerExceptionCode.NOT_SUPPORTED, "Prefetching a card's content is not supported");
                }

                @Override
                public void onFailure(Operation op) throws Exception {
                    // Nothing.
                }
            }
        };
    }

    @Override
    public String getThreadDescription() {
        // The id of the card's content element names the work.
        return _card.getContentElement().getId();
    }
}
