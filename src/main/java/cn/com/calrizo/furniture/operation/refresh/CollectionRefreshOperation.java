/*
 * Refreshes a collection entity. It reuses the parent's HTTP fetch, parse and persist sequence,
 * and adds one step: updating the collection's dependencies from the newly fetched descriptor.
 */
package cn.com.calrizo.furniture.operation.refresh;

import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.vo.CollectionDescriptor;
import cn.com.calrizo.furniture.model.vo.EntityDescriptor;
import cn.com.calrizo.furniture.operation.helpers.CollectionDependencyHelper;

import javax.inject.Inject;

public class CollectionRefreshOperation extends EntityRefreshOperation {

    @Inject
    CollectionDependencyHelper _helper;

    private final Collection _collection;


    public CollectionRefreshOperation(Collection collection) {
        super(collection);
        _collection = collection;
    }

    @Override
    protected void processDependencies(EntityDescriptor newDesc) throws Throwable {
        CollectionDescriptor cd = (CollectionDescriptor) newDesc;

        // The last flag is true when the descriptor has no visibility response or that response
        // has no visibility map. The cast above relies on a Collection parsing into a
        // CollectionDescriptor.
        _helper.updateDependencies(cd, false,
            cd.contentVisibilityResponse == null || cd.contentVisibilityResponse.contentVisibilityMap == null );
    }
}
