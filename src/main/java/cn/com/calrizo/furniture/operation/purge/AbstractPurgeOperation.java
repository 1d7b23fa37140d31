package cn.com.calrizo.furniture.operation.purge;

import cn.com.calrizo.furniture.model.Purgeable;
import cn.com.calrizo.furniture.operation.FileListDownloadOperation;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;

import java.io.File;

/**
 * Removes a purgeable item's downloaded content: the folders its files are kept in.
 */
public abstract class AbstractPurgeOperation extends Operation<OperationProgress> {
    protected final Purgeable _purgeable;

    protected AbstractPurgeOperation(Purgeable purgeable) {
        super(true);
        _purgeable = purgeable;
    }

    @Override
    protected void doWork() throws Throwable {
        for (File folder : getContentFolders()) {
            FileListDownloadOperation.deleteRecursively(folder);
        }
    }

    /**
     * Returns the folders holding the item's downloaded files; none by default.
     */
    protected File[] getContentFolders() {
        return new File[0];
    }

    @Override
    public String getThreadDescription() {
        return _purgeable.getId();
    }
}
