/*
 * Creates the controllers, contexts and managers used by the collection view and passes each one
 * the subset of injected services it needs. The graph keeps one instance, and its nineteen
 * services are filled by field injection after construction. Entity controllers are chosen by the
 * runtime type of a collection element's content: articles and collections each get their own
 * controller. Article content controllers are chosen by format and layout. createCollectionContext
 * passes the factory itself into the context, which lets code that holds a context build further
 * controllers from the same services.
 */
package cn.com.calrizo.furniture.collectionview.controller;

import android.support.v7.app.AppCompatActivity;

import cn.com.calrizo.furniture.analytics.ArticleEvents;
import cn.com.calrizo.furniture.analytics.BannerEvents;
import cn.com.calrizo.furniture.analytics.CollectionEvents;
import cn.com.calrizo.furniture.analytics.SearchEvents;
import cn.com.calrizo.furniture.analytics.metrics.ReferralMetrics;
import cn.com.calrizo.furniture.auth.AuthenticationModel;
import cn.com.calrizo.furniture.collectionview.CollectionActivity;
import cn.com.calrizo.furniture.collectionview.CollectionContext;
import cn.com.calrizo.furniture.collectionview.CollectionFragment;
import cn.com.calrizo.furniture.collectionview.paywall.MeteringDwellManager;
import cn.com.calrizo.furniture.collectionview.pinning.PinManager;
import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.content.overlays.binding.OverlayBindingActionService;
import cn.com.calrizo.furniture.entitlement.EntitlementService;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.ContentElement;
import cn.com.calrizo.furniture.model.Publication;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.model.joins.UnversionedReference;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.article.ApplicationDownloadManager;
import cn.com.calrizo.furniture.operation.article.CollectionDownloadManager;
import cn.com.calrizo.furniture.operation.purge.PurgeManager;
import cn.com.calrizo.furniture.signal.SignalFactory;
import cn.com.calrizo.furniture.utils.DeviceUtils;
import cn.com.calrizo.furniture.utils.NetworkUtils;
import cn.com.calrizo.furniture.utils.PreferencesService;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;
import cn.com.calrizo.furniture.utils.factories.ViewFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ViewControllerFactory {
  /**
   * These fields are package-private so the injection adapter in this package can assign them.
   * They stay null until injection runs, and every create method reads them.
   */
  @Inject SignalFactory _signalFactory;
  @Inject ArticleViewUtils _articleViewUtils;
  @Inject SettingsService _settingsService;
  @Inject ThreadUtils _threadUtils;
  @Inject BackgroundExecutor _executor;
  @Inject DeviceUtils _deviceUtils;
  @Inject ViewFactory _viewFactory;
  @Inject NetworkUtils _networkUtils;
  @Inject CollectionEvents _collectionEvents;
  @Inject ArticleEvents _articleEvents;
  @Inject BannerEvents _bannerEvents;
  @Inject ReferralMetrics _referralMetrics;
  @Inject EntitlementService _entitlementService;
  @Inject AuthenticationModel _authenticationModel;
  @Inject OperationFactory _operationFactory;
  @Inject PreferencesService _preferencesService;
  @Inject PurgeManager _purgeManager;
  @Inject SearchEvents _searchEvents;
  @Inject PinManager _pinManager;

  /**
   * Constructing this directly without injection leaves every service null, and the create methods
   * would then pass nulls into the objects they build.
   */
  @Inject
  public ViewControllerFactory() {}

  /**
   * The int and boolean arguments are passed through unchanged. For example, a collection element
   * whose content is an Article gets an ArticleViewController built with visibleToUser, while a
   * Collection gets a BrowseViewController, which takes no visibleToUser argument.
   */
  public AbstractEntityViewController createEntityViewController(
      CollectionContext collectionContext,
      CollectionElement collectionElement,
      int distanceFromFocusElement,
      int viewableElementIndex,
      boolean visibleToUser,
      boolean preventNewDownloads) {
    AbstractEntityViewController entityViewController;
    ContentElement<?> entity = collectionElement.getContentElement();

    // instanceof is false for null, so a null content element falls through to the throwing
    // branch.
    if (entity instanceof Article) {
      entityViewController =
          new ArticleViewController(
              collectionContext,
              collectionElement,
              (Article) entity,
              distanceFromFocusElement,
              viewableElementIndex,
              visibleToUser,
              preventNewDownloads,
              _viewFactory,
              _executor,
              _threadUtils,
              _deviceUtils,
              _signalFactory,
              _articleViewUtils);
    } else if (entity instanceof Collection) {
      entityViewController =
          new BrowseViewController(
              collectionContext,
              collectionElement,
              distanceFromFocusElement,
              viewableElementIndex,
              preventNewDownloads,
              _threadUtils,
              _executor,
              _settingsService,
              _deviceUtils,
              _viewFactory,
              _networkUtils,
              _collectionEvents,
              _articleEvents,
              _bannerEvents,
              _signalFactory,
              _operationFactory,
              _purgeManager,
              _authenticationModel,
              _searchEvents,
              _pinManager);

    } else {
      // For a null content element, entity.getClass() here throws a NullPointerException before
      // the IllegalArgumentException can be built.
      throw new IllegalArgumentException(
          "Unhandled collection element type: " + entity.getClass().getSimpleName());
    }

    return entityViewController;
  }

  public AbstractArticleContentViewController createArticleContentViewController(
      CollectionContext collectionContext,
      CollectionElement collectionElement,
      int distanceFromFocusElement,
      boolean visibleToUser) {
    // Casts without a check, so a content element that is not an Article throws a
    // ClassCastException; callers must pass article elements only.
    Article article = (Article) collectionElement.getContentElement();
    // The HTML test runs first, so an HTML article never reaches the fit-to-screen choice. Only
    // non-HTML articles are split into fixed layout or fit-width PDF by isFitToScreen.
    return _articleViewUtils.isHtmlArticle(article)
        ? new HtmlArticleContentViewController(
            collectionContext,
            collectionElement,
            distanceFromFocusElement,
            _signalFactory,
            _collectionEvents,
            _articleEvents)
        : article.isFitToScreen()
            // Use fixed layout if article is specified to fit to screen.
            ? new FixedLayoutArticleContentViewController(
                collectionContext,
                collectionElement,
                distanceFromFocusElement,
                visibleToUser,
                _signalFactory,
                _collectionEvents,
                _articleEvents)
            // Use flowable layout if article is specified to not fit to screen.
            : new PdfFitWidthArticleContentViewController(
                collectionContext,
                collectionElement,
                distanceFromFocusElement,
                _signalFactory,
                _collectionEvents,
                _articleEvents);
  }

  public CollectionViewController createCollectionViewController(
      CollectionActivity collectionActivity,
      HudViewController hudViewController,
      CollectionFragment collectionFragment,
      LoadAt loadAt) {
    // Unlike the other controller builders, it receives no injected services, only the activity,
    // HUD controller, fragment and load description.
    return new CollectionViewController(
        collectionActivity, hudViewController, collectionFragment, loadAt);
  }

  public HudViewController createHudViewController(AppCompatActivity activity) {
    // The HUD controller is built from the activity alone plus services, with no collection
    // context, so it can exist before a context is created.
    return new HudViewController(
        activity,
        _threadUtils,
        _referralMetrics,
        _executor,
        _networkUtils,
        _entitlementService,
        _authenticationModel,
        _viewFactory,
        _preferencesService,
        _deviceUtils,
        _searchEvents);
  }

  public CollectionContext createCollectionContext(
      CollectionActivity collectionActivity,
      HudViewController hudViewController,
      CollectionElement collectionElement,
      UnversionedReference<Publication> publicationRef,
      CollectionElement drawerCollectionElement,
      CollectionFragment collectionFragment,
      ApplicationDownloadManager applicationDownloadManager,
      boolean isExecutingOpenTo) {
    // Passing this gives the new context a reference back to the singleton factory.
    return new CollectionContext(
        collectionActivity,
        hudViewController,
        collectionElement,
        publicationRef,
        drawerCollectionElement,
        collectionFragment,
        applicationDownloadManager,
        this,
        isExecutingOpenTo);
  }

  public OverlayBindingActionService createOverlayBindingActionService(
      CollectionFragment collectionFragment) {
    // Only the background executor is shared with the service; the fragment is supplied per call.
    return new OverlayBindingActionService(_executor, collectionFragment);
  }

  public CollectionDownloadManager createCollectionDownloadManager(
      CollectionElement collectionElement,
      CollectionScrollPositionManager collectionScrollPositionManager) {
    // Always passes true for the second constructor argument, so callers cannot choose that flag.
    return new CollectionDownloadManager(
        collectionElement, true, collectionScrollPositionManager, _signalFactory);
  }

  public MeteringDwellManager createMeteringDwellManager(
      CollectionContext collectionContext,
      CollectionScrollPositionManager collectionScrollPositionManager) {
    return new MeteringDwellManager(collectionContext, collectionScrollPositionManager);
  }

  public CollectionScrollPositionManager createCollectionScrollPositionManager(
      CollectionElement collectionElement,
      Collection collection,
      CollectionScrollPositionManager.ScrollPositionManagerMode mode,
      boolean isExecutingOpenTo) {
    // Mode and isExecutingOpenTo are passed through unchanged; the signal factory is the only
    // injected service the manager gets.
    return new CollectionScrollPositionManager(
        collectionElement, collection, mode, _signalFactory, isExecutingOpenTo);
  }
}
