/*
 * Purges a SharedResource by handing the base operation its root and temp root folders, which it
 * deletes recursively.
 */
package cn.com.calrizo.furniture.operation.purge;

import cn.com.calrizo.furniture.model.SharedResource;

import java.io.File;

/**
 * Purges a SharedResource's downloaded content.
 */
public class SharedResourcePurgeOperation extends AbstractPurgeOperation {
    public SharedResourcePurgeOperation(SharedResource sharedResource) {
        super(sharedResource);
    }

    @Override
    protected File[] getContentFolders() {
        // The cast holds because the constructor accepts only a SharedResource.
        SharedResource sharedResource = (SharedResource) _purgeable;
        return new File[] { sharedResource.getRoot(), sharedResource.getTempRoot() };
    }
}
