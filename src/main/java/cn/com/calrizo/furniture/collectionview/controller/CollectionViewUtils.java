package cn.com.calrizo.furniture.collectionview.controller;

import android.content.Context;

import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.collection.CollectionLoadElementsOperation;

import javax.inject.Inject;

/**
 * Helpers for the collection view.
 */
public class CollectionViewUtils {
    /**
     * ApplicationModule lists this class for static injection, which Dagger refuses for a class
     * without an injectable static field.
     */
    @Inject static Context _appContext;

    @Inject
    public CollectionViewUtils() {
    }

    /**
     * Returns the load of the collection's elements that is running, or starts one.
     */
    public static Operation<?> loadElements(OperationFactory operationFactory, Collection collection) {
        synchronized (collection) {
            Operation<?> current = collection.getCurrentStateChangingOperation();
            if (current instanceof CollectionLoadElementsOperation) {
                return current;
            }
            Operation<?> operation = operationFactory.createCollectionLoadElementsOperation(collection, new LoadAtTarget(null, null));
            operation.resume();
            return operation;
        }
    }
}
