package cn.com.calrizo.furniture.content;

import android.net.Uri;

import cn.com.calrizo.furniture.collectionview.CollectionContext;
import cn.com.calrizo.furniture.collectionview.gesture.DpsGestureDetector;
import cn.com.calrizo.furniture.content.delegates.ContentLifecycleDelegateFactory;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.webview.DpsCordovaWebViewFactory;

import javax.inject.Inject;

/**
 * Builds the content views of articles.
 */
public class ContentFactory {

    @Inject ContentLifecycleDelegateFactory _lifecycleDelegateFactory;
    @Inject DpsCordovaWebViewFactory _webViewFactory;
    @Inject DpsGestureDetector _gestureDetector;

    @Inject
    public ContentFactory() {
    }

    /**
     * Returns a new view showing the HTML at htmlUri for the article of collectionElement. A
     * migrated article is laid out at its own width and zoomed out to fit.
     */
    public HtmlAssetView getContentForHtmlUri(CollectionContext context, CollectionElement collectionElement,
                                              Uri htmlUri, boolean isMigrated) {
        return new HtmlAssetView(context, collectionElement, htmlUri, isMigrated, _lifecycleDelegateFactory,
                _webViewFactory, _gestureDetector);
    }
}
