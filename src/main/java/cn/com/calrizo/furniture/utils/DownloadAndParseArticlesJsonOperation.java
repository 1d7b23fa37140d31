/*
 * Stands in the operation framework as the articles.json download-and-parse step, but its work
 * always fails with a NOT_SUPPORTED OperationException, so running it never fetches or parses
 * anything.
 */
package cn.com.calrizo.furniture.utils;

import cn.com.calrizo.furniture.ViewerExceptionCode;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.operation.exceptions.OperationException;

/**
 * Downloads and parses an articles.json file.
 */
public class DownloadAndParseArticlesJsonOperation extends Operation<OperationProgress> {
    public DownloadAndParseArticlesJsonOperation() {
        super(false);
    }

    @Override
    protected void doWork() throws Throwable {
        // Every call ends here with the NOT_SUPPORTED code; this class holds no download or
        // parsing path.
        throw new OperationException(ViewerExceptionCode.NOT_SUPPORTED, "Downloading and parsing articles.json is not supported");
    }
}
