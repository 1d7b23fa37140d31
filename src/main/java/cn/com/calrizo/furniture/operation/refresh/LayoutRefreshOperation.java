/*
 * Refreshes a layout and, before it is updated, brings its card templates up to date.
 * processDependencies reads the templates listed under the descriptor's "cardTemplates" link, then
 * persists each one through the factory. Shell templates are refreshed on the background executor.
 * A CountDownLatch sized to the list makes the refresh thread wait until every template is either
 * already complete or has finished its refresh. Any recorded failure is then rethrown, which stops
 * the parent from updating the layout.
 */
package cn.com.calrizo.furniture.operation.refresh;

import cn.com.calrizo.furniture.model.CardTemplate;
import cn.com.calrizo.furniture.model.Layout;
import cn.com.calrizo.furniture.model.factory.EntityFactory;
import cn.com.calrizo.furniture.model.vo.CardTemplateDescriptor;
import cn.com.calrizo.furniture.model.vo.EntityDescriptor;
import cn.com.calrizo.furniture.model.vo.LayoutDescriptor;
import cn.com.calrizo.furniture.model.vo.LinkDescriptor;
import cn.com.calrizo.furniture.operation.OperationState;
import cn.com.calrizo.furniture.operation.exceptions.OperationException;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

public class LayoutRefreshOperation extends EntityRefreshOperation {

    @Inject
    BackgroundExecutor _executor;

    @Inject
    EntityFactory _entityFactory;

    /**
     * Holds the failure reported by a background template refresh. The workers write it and the
     * refresh thread reads it after the latch opens. If several templates fail, the last write
     * wins.
     */
    private Exception _exception;

    private final Layout _layout;

    public LayoutRefreshOperation(Layout layout) {
        super(layout);
        _layout = layout;
    }

    @Override
    protected void processDependencies(EntityDescriptor newDesc) throws Throwable {
        LayoutDescriptor desc = (LayoutDescriptor) newDesc;
        // A layout without a cardTemplates link skips template handling entirely.
        LinkDescriptor link = desc.links.get("cardTemplates");
        if(link != null) {
            List<CardTemplateDescriptor> cardTemplateDescriptors = (List<CardTemplateDescriptor>) link.otherData.get("cardTemplates");
            // One count per template, so await returns only after every template has counted down.
            // An empty list gives a count of 0, and await returns at once.
            CountDownLatch latch = new CountDownLatch(cardTemplateDescriptors.size());
            for(CardTemplateDescriptor cardTemplateDescriptor : cardTemplateDescriptors) {
                CardTemplate template = _entityFactory.getOrCreateCardTemplate(cardTemplateDescriptor);
                template.persist();
                // Only shell templates need a network refresh. Templates that already have content
                // count down immediately.
                if(template.isShell()) {
                    _executor.execute(refreshCardTemplate(template, latch));
                }
                else {
                    latch.countDown();
                }
            }

            latch.await();
            if(_exception != null) {
                throw _exception;
            }
        }
    }

    /**
     * Builds the task that refreshes one template and waits for it to finish. It counts the latch
     * down in finally, so a failure or interruption never leaves the layout refresh waiting
     * forever.
     */
    private Runnable refreshCardTemplate(final CardTemplate template, final CountDownLatch latch) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    EntityRefreshOperation op = template.refresh();
                    op.waitForCompletion();
                    // Any end state other than COMPLETED counts as a failure. A plain Exception is
                    // recorded rather than the operation's own error.
                    if(!op.getState().equals(OperationState.COMPLETED))
                        _exception = new Exception("Failed to refresh CardTemplate");
                } catch (InterruptedException exception) {
                    _exception = new Exception("CardTemplate update was interrupted", exception);
                } catch (OperationException exception) {
                    _exception = new Exception("CardTemplate update didn't start correctly", exception);
                } finally {
                    latch.countDown();
                }
            }
        };
    }

    @Override
    public String getThreadDescription() {
        return _layout.toString();
    }
}
