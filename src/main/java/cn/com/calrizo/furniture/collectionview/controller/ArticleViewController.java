package cn.com.calrizo.furniture.collectionview.controller;

import cn.com.calrizo.furniture.collectionview.CollectionContext;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.signal.SignalFactory;
import cn.com.calrizo.furniture.utils.DeviceUtils;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;
import cn.com.calrizo.furniture.utils.factories.ViewFactory;

/**
 * Shows an article element of a collection.
 */
public class ArticleViewController extends AbstractEntityViewController {
    // GAP: viewer - the article view with its content controller, downloads and focus.
    public ArticleViewController(CollectionContext context, CollectionElement collectionElement, Article article,
                                 int distanceFromFocusElement, int viewableElementIndex, boolean visibleToUser,
                                 boolean preventNewDownloads, ViewFactory viewFactory, BackgroundExecutor executor,
                                 ThreadUtils threadUtils, DeviceUtils deviceUtils, SignalFactory signalFactory,
                                 ArticleViewUtils articleViewUtils) {
        super(context, collectionElement);
    }
}
