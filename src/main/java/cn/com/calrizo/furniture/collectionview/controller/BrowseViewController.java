package cn.com.calrizo.furniture.collectionview.controller;

import cn.com.calrizo.furniture.analytics.ArticleEvents;
import cn.com.calrizo.furniture.analytics.BannerEvents;
import cn.com.calrizo.furniture.analytics.CollectionEvents;
import cn.com.calrizo.furniture.analytics.SearchEvents;
import cn.com.calrizo.furniture.auth.AuthenticationModel;
import cn.com.calrizo.furniture.collectionview.CollectionContext;
import cn.com.calrizo.furniture.collectionview.pinning.PinManager;
import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.purge.PurgeManager;
import cn.com.calrizo.furniture.signal.SignalFactory;
import cn.com.calrizo.furniture.utils.DeviceUtils;
import cn.com.calrizo.furniture.utils.NetworkUtils;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;
import cn.com.calrizo.furniture.utils.factories.ViewFactory;

/**
 * Shows a collection element of a collection as a browse page of its elements.
 */
public class BrowseViewController extends AbstractEntityViewController {
    // GAP: viewer - list the collection's elements; a tap opens one.
    public BrowseViewController(CollectionContext context, CollectionElement collectionElement,
                                int distanceFromFocusElement, int viewableElementIndex, boolean preventNewDownloads,
                                ThreadUtils threadUtils, BackgroundExecutor executor, SettingsService settingsService,
                                DeviceUtils deviceUtils, ViewFactory viewFactory, NetworkUtils networkUtils,
                                CollectionEvents collectionEvents, ArticleEvents articleEvents,
                                BannerEvents bannerEvents, SignalFactory signalFactory,
                                OperationFactory operationFactory, PurgeManager purgeManager,
                                AuthenticationModel authenticationModel, SearchEvents searchEvents,
                                PinManager pinManager) {
        super(context, collectionElement);
    }
}
