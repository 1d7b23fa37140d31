package cn.com.calrizo.furniture.operation.helpers;

import cn.com.calrizo.furniture.model.Layout;
import cn.com.calrizo.furniture.model.factory.EntityFactory;
import cn.com.calrizo.furniture.model.vo.CollectionDescriptor;
import cn.com.calrizo.furniture.model.vo.LayoutDescriptor;
import cn.com.calrizo.furniture.model.vo.LinkDescriptor;
import cn.com.calrizo.furniture.operation.OperationState;
import cn.com.calrizo.furniture.operation.refresh.EntityRefreshOperation;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Brings the entities a fetched collection descriptor depends on up to date: the layout its
 * "layout" link names, which the layout's refresh stores with its card templates.
 */
@Singleton
public class CollectionDependencyHelper {

    @Inject
    EntityFactory _entityFactory;

    @Inject
    public CollectionDependencyHelper() {
    }

    /**
     * Updates the dependencies named by the descriptor.
     *
     * @param descriptor the fetched collection descriptor
     * @param forceUpdate whether dependencies are fetched even when stored ones are current
     * @param noVisibilityMap true when the response carried no content-visibility map
     */
    public void updateDependencies(CollectionDescriptor descriptor, boolean forceUpdate, boolean noVisibilityMap) throws Throwable {
        LinkDescriptor link = descriptor.links.get("layout");
        if (link == null || link.href == null) {
            return;
        }
        LayoutDescriptor layoutDescriptor = new LayoutDescriptor();
        layoutDescriptor.readHref(link.href);
        if (forceUpdate || !_entityFactory.hasEntity(layoutDescriptor)) {
            Layout layout = (Layout) _entityFactory.getOrCreateEntity(layoutDescriptor);
            EntityRefreshOperation refresh = layout.refresh();
            refresh.waitForCompletion();
            if (refresh.getState() != OperationState.COMPLETED) {
                throw refresh.getThrowable();
            }
        }
    }
}
