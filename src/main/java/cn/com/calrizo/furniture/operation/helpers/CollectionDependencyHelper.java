package cn.com.calrizo.furniture.operation.helpers;

import cn.com.calrizo.furniture.model.vo.CollectionDescriptor;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Brings the entities a fetched collection descriptor depends on up to date.
 */
@Singleton
public class CollectionDependencyHelper {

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
        // GAP: model
    }
}
