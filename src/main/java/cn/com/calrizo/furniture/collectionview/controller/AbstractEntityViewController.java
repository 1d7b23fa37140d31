package cn.com.calrizo.furniture.collectionview.controller;

import android.view.View;

import cn.com.calrizo.furniture.collectionview.CollectionContext;
import cn.com.calrizo.furniture.model.joins.CollectionElement;

/**
 * Base of the controllers that show one element of a collection.
 */
public abstract class AbstractEntityViewController {
    protected final CollectionContext _context;
    protected final CollectionElement _collectionElement;

    public AbstractEntityViewController(CollectionContext context, CollectionElement collectionElement) {
        _context = context;
        _collectionElement = collectionElement;
    }

    /**
     * Returns the view that shows the element.
     */
    public abstract View getView();
}
