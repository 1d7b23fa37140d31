package cn.com.calrizo.furniture.operation.purge;

import cn.com.calrizo.furniture.model.SharedResource;

/**
 * Purges a SharedResource's downloaded content.
 */
public class SharedResourcePurgeOperation extends AbstractPurgeOperation {
    public SharedResourcePurgeOperation(SharedResource sharedResource) {
        super(sharedResource);
    }
}
