package cn.com.calrizo.furniture.collectionview.controller;

import cn.com.calrizo.furniture.analytics.ArticleEvents;
import cn.com.calrizo.furniture.analytics.CollectionEvents;
import cn.com.calrizo.furniture.collectionview.CollectionContext;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.signal.SignalFactory;

/**
 * Shows a flowable article scaled to the width of the screen. These articles are PDF based, and PDF articles
 * are not rendered by this app: like the fixed-layout controller, the view is an empty container and
 * lifecycle changes are ignored.
 */
public class PdfFitWidthArticleContentViewController extends FixedLayoutArticleContentViewController {

    public PdfFitWidthArticleContentViewController(CollectionContext context, CollectionElement collectionElement,
                                 int distanceFromFocusArticle, SignalFactory signalFactory,
                                 CollectionEvents collectionEvents, ArticleEvents articleEvents) {
        super(context, collectionElement, distanceFromFocusArticle, false, signalFactory, collectionEvents, articleEvents);
    }
}
