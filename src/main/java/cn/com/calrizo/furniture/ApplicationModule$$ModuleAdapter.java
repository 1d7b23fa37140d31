/*
 * Registers every binding of ApplicationModule with Dagger 1 at runtime, keyed by fully qualified
 * type-name strings. The constructor hands the ModuleAdapter base the members-injection keys, the
 * classes that need static injection, and the module flags. getBindings then contributes one
 * ProvidesBinding per @Provides method. Each nested adapter keeps the module instance, asks the
 * Linker for its dependency bindings in attach(), reports them in getDependencies(), and on get()
 * calls the matching module method with the resolved values. Every key is a plain string, so a
 * renamed or moved class needs the matching string changed here as well as the entry in the module
 * annotation.
 */
package cn.com.calrizo.furniture;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import cn.com.calrizo.furniture.analytics.metrics.ReferralMetrics;
import cn.com.calrizo.furniture.auth.AuthenticationProvider;
import cn.com.calrizo.furniture.collectionview.controller.CollectionViewUtils;
import cn.com.calrizo.furniture.collectionview.pinning.PinNotificationService;
import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.content.overlays.AnimatorSetFactory;
import cn.com.calrizo.furniture.entitlement.Entitlement;
import cn.com.calrizo.furniture.entitlement.EntitlementService;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.Banner;
import cn.com.calrizo.furniture.model.CardMatrix;
import cn.com.calrizo.furniture.model.CardTemplate;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.CollectionChunks;
import cn.com.calrizo.furniture.model.ContentElement;
import cn.com.calrizo.furniture.model.DistilledCardTemplate;
import cn.com.calrizo.furniture.model.FilteredCollectionData;
import cn.com.calrizo.furniture.model.Layout;
import cn.com.calrizo.furniture.model.PagedChunk;
import cn.com.calrizo.furniture.model.Publication;
import cn.com.calrizo.furniture.model.SharedResource;
import cn.com.calrizo.furniture.model.joins.ArticleSharedResource;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.model.joins.LayoutCardTemplate;
import cn.com.calrizo.furniture.model.joins.UnversionedReference;
import cn.com.calrizo.furniture.model.preflight.MasterAccount;
import cn.com.calrizo.furniture.model.preflight.PreflightPublication;
import cn.com.calrizo.furniture.pdf.MuPdfLibrary;
import cn.com.calrizo.furniture.persistence.ApplicationOpenHelper;
import cn.com.calrizo.furniture.preflightview.PreflightModel;
import cn.com.calrizo.furniture.proofing.ProofingService;
import cn.com.calrizo.furniture.purchasing.PurchasingService;
import cn.com.calrizo.furniture.signal.collection.SignalingArrayList;
import cn.com.calrizo.furniture.signal.collection.SignalingHashMap;
import cn.com.calrizo.furniture.utils.PdfUtils;
import cn.com.calrizo.furniture.utils.UriUtils;

import com.adobe.reader.ARApp;
import com.fasterxml.jackson.core.JsonFactory;
import com.squareup.okhttp.OkHttpClient;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

/**
 * Module adapter for {@link ApplicationModule}; Dagger finds it by its class name.
 */
@SuppressWarnings("unchecked")
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  /**
   * Holds one members-injection key per class in the module's injects list, spelled as "members/"
   * followed by the binary class name. Nested classes therefore use "$", as in
   * OverlayActionTasks$OpenLinkActionTask. The graph only accepts inject() for classes whose key
   * appears here, so this list must stay in step with the annotation.
   */
  private static final String[] INJECTS = new String[] {
    "members/cn.com.calrizo.furniture.utils.ActivityLifecycleService",
    "members/cn.com.calrizo.furniture.utils.AlertUtils",
    "members/cn.com.calrizo.furniture.utils.AmasParser",
    "members/cn.com.calrizo.furniture.analytics.AnalyticsAppEvents",
    "members/cn.com.calrizo.furniture.analytics.AnalyticsTracker",
    "members/cn.com.calrizo.furniture.operation.article.ApplicationDownloadManager",
    "members/cn.com.calrizo.furniture.persistence.ApplicationOpenHelper",
    "members/cn.com.calrizo.furniture.model.Article",
    "members/cn.com.calrizo.furniture.operation.article.ArticleDownloadAndParseOperationBucket",
    "members/cn.com.calrizo.furniture.operation.article.ArticleDownloadAndParseOperationList",
    "members/cn.com.calrizo.furniture.model.joins.ArticleSharedResource",
    "members/cn.com.calrizo.furniture.operation.article.ArticleSharedResourcesDownloadOperationList",
    "members/cn.com.calrizo.furniture.analytics.ArticleEvents",
    "members/cn.com.calrizo.furniture.operation.article.ArticleDownloadAndParseOperation",
    "members/cn.com.calrizo.furniture.utils.ArticlesJsonParser",
    "members/cn.com.calrizo.furniture.articlemodel.parser.ArticleManifestXmlReader",
    "members/cn.com.calrizo.furniture.operation.purge.ArticlePurgeOperation",
    "members/cn.com.calrizo.furniture.operation.article.ArticleUpdateAndDownloadOperationList",
    "members/cn.com.calrizo.furniture.operation.article.ArticleUpdateOperationList",
    "members/cn.com.calrizo.furniture.collectionview.controller.ArticleViewController",
    "members/cn.com.calrizo.furniture.collectionview.controller.ArticleViewUtils",
    "members/cn.com.calrizo.furniture.articlemodel.parser.ArticleXmlReader",
    "members/cn.com.calrizo.furniture.content.AssetView",
    "members/cn.com.calrizo.furniture.auth.NativeAuthenticationFragment",
    "members/cn.com.calrizo.furniture.auth.AuthenticationHandler",
    "members/cn.com.calrizo.furniture.auth.AuthenticationHandlerFactory",
    "members/cn.com.calrizo.furniture.auth.AuthProgressDialogFactory",
    "members/cn.com.calrizo.furniture.utils.BackdoorUtils",
    "members/cn.com.calrizo.furniture.content.overlays.BackgroundAudioService",
    "members/cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor",
    "members/cn.com.calrizo.furniture.model.Banner",
    "members/cn.com.calrizo.furniture.analytics.BannerEvents",
    "members/cn.com.calrizo.furniture.content.overlays.binding.BindingsFactory",
    "members/cn.com.calrizo.furniture.image.BitmapFactory",
    "members/cn.com.calrizo.furniture.image.BitmapPool",
    "members/cn.com.calrizo.furniture.utils.BitmapUtils",
    "members/cn.com.calrizo.furniture.browseview.view.BrowseView",
    "members/cn.com.calrizo.furniture.collectionview.controller.BrowseViewController",
    "members/cn.com.calrizo.furniture.content.overlays.ButtonOverlayView",
    "members/cn.com.calrizo.furniture.model.CardTemplate",
    "members/cn.com.calrizo.furniture.browseview.view.CardView",
    "members/cn.com.calrizo.furniture.operation.pinning.ClearPinFlagsOperation",
    "members/cn.com.calrizo.furniture.model.Collection",
    "members/cn.com.calrizo.furniture.collectionview.CollectionActivity",
    "members/cn.com.calrizo.furniture.model.CollectionChunks",
    "members/cn.com.calrizo.furniture.operation.helpers.CollectionDependencyHelper",
    "members/cn.com.calrizo.furniture.operation.article.CollectionDownloadManager",
    "members/cn.com.calrizo.furniture.model.joins.CollectionElement",
    "members/cn.com.calrizo.furniture.operation.collection.CollectionElementsDownloadOperationBucket",
    "members/cn.com.calrizo.furniture.analytics.CollectionEvents",
    "members/cn.com.calrizo.furniture.collectionview.CollectionFragment",
    "members/cn.com.calrizo.furniture.operation.collection.CollectionLoadElementsOperation",
    "members/cn.com.calrizo.furniture.operation.collection.CollectionLoadMoreElementsOperation",
    "members/cn.com.calrizo.furniture.operation.update.CollectionUpdateCheckOperation",
    "members/cn.com.calrizo.furniture.operation.update.CollectionVisibilityCheckOperation",
    "members/cn.com.calrizo.furniture.operation.purge.CollectionPurgeOperation",
    "members/cn.com.calrizo.furniture.operation.refresh.CollectionRefreshOperation",
    "members/cn.com.calrizo.furniture.collectionview.controller.CollectionViewController",
    "members/cn.com.calrizo.furniture.collectionview.controller.CollectionViewUtils",
    "members/cn.com.calrizo.furniture.model.ContentElement",
    "members/cn.com.calrizo.furniture.content.ContentFactory",
    "members/cn.com.calrizo.furniture.content.delegates.ContentLifecycleDelegateFactory",
    "members/cn.com.calrizo.furniture.extensibility.context.CQMContext",
    "members/cn.com.calrizo.furniture.extensibility.user.CQMUser",
    "members/cn.com.calrizo.furniture.operation.article.SetArticleSharedResourcesOperation",
    "members/cn.com.calrizo.furniture.content.overlays.CrossfadeOverlayView",
    "members/cn.com.calrizo.furniture.content.CrossfadeView",
    "members/cn.com.calrizo.furniture.content.overlays.CustomVideoControls",
    "members/cn.com.calrizo.furniture.content.overlays.CustomVideoView",
    "members/cn.com.calrizo.furniture.utils.DatabaseUtils",
    "members/cn.com.calrizo.furniture.utils.DeviceUtils",
    "members/cn.com.calrizo.furniture.utils.DownloadAndParseArticlesJsonOperation",
    "members/cn.com.calrizo.furniture.glide.DpsContentElementFetcher",
    "members/cn.com.calrizo.furniture.webview.DpsCordovaWebViewFactory",
    "members/cn.com.calrizo.furniture.downloadmanager.DpsDownloadManager",
    "members/cn.com.calrizo.furniture.downloadmanager.DpsDownloadRunnable",
    "members/cn.com.calrizo.furniture.downloadmanager.DpsDownloadRunnableFactory",
    "members/cn.com.calrizo.furniture.push.DpsGcmListenerService",
    "members/cn.com.calrizo.furniture.collectionview.gesture.DpsGestureDetector",
    "members/cn.com.calrizo.furniture.collectionview.gesture.DpsGestureListener",
    "members/com.bumptech.glide.load.data.DpsHttpUrlConnectionFactory",
    "members/cn.com.calrizo.furniture.glide.DpsOkHttpFetcher",
    "members/cn.com.calrizo.furniture.webview.DpsPluginJSInterceptor",
    "members/cn.com.calrizo.furniture.glide.DpsSafeKeyGenerator",
    "members/cn.com.calrizo.furniture.webview.DpsSystemWebView",
    "members/cn.com.calrizo.furniture.webview.DpsSystemWebViewClient",
    "members/cn.com.calrizo.furniture.webview.DpsWebViewGestureListener",
    "members/cn.com.calrizo.furniture.webview.DpsWebViewJavascriptInterface",
    "members/cn.com.calrizo.furniture.collectionview.drawer.DrawerItemHolder",
    "members/cn.com.calrizo.furniture.collectionview.drawer.DrawerView",
    "members/cn.com.calrizo.furniture.entitlement.Entitlement",
    "members/cn.com.calrizo.furniture.entitlement.EntitlementParser",
    "members/cn.com.calrizo.furniture.entitlement.EntitlementService",
    "members/cn.com.calrizo.furniture.model.Entity",
    "members/cn.com.calrizo.furniture.utils.EntityDeliveryServiceParser",
    "members/cn.com.calrizo.furniture.model.factory.EntityFactory",
    "members/cn.com.calrizo.furniture.operation.refresh.EntityRefreshOperation",
    "members/cn.com.calrizo.furniture.operation.update.EntityUpdateCheckOperation",
    "members/cn.com.calrizo.furniture.utils.ExtensibilityUtils",
    "members/cn.com.calrizo.furniture.utils.ExternalIntentHandler",
    "members/cn.com.calrizo.furniture.utils.FileUtils",
    "members/cn.com.calrizo.furniture.model.FilteredCollection",
    "members/cn.com.calrizo.furniture.collectionview.controller.FixedLayoutArticleContentViewController",
    "members/cn.com.calrizo.furniture.utils.ExceptionUtils",
    "members/cn.com.calrizo.furniture.articlemodel.parser.FolioXmlReader",
    "members/cn.com.calrizo.furniture.utils.FontUtils",
    "members/cn.com.calrizo.furniture.content.overlays.FullscreenCustomVideoControls",
    "members/cn.com.calrizo.furniture.content.overlays.FullscreenVideoActivity",
    "members/cn.com.calrizo.furniture.collectionview.controller.HtmlArticleContentViewController",
    "members/cn.com.calrizo.furniture.content.HtmlAssetView",
    "members/cn.com.calrizo.furniture.utils.HttpUtils",
    "members/cn.com.calrizo.furniture.content.overlays.ImageOverlayView",
    "members/cn.com.calrizo.furniture.content.overlays.ImagePanOverlayView",
    "members/cn.com.calrizo.furniture.content.overlays.ImageSequenceOverlayView",
    "members/cn.com.calrizo.furniture.webview.InAppBrowserClient",
    "members/cn.com.calrizo.furniture.webview.InAppBrowserFragment",
    "members/cn.com.calrizo.furniture.collectionview.view.InvalidateLifecycleButton",
    "members/cn.com.calrizo.furniture.webview.JavascriptEventToViewerGesture",
    "members/cn.com.calrizo.furniture.webview.JupiterHtmlContract",
    "members/cn.com.calrizo.furniture.model.Layout",
    "members/cn.com.calrizo.furniture.model.joins.LayoutCardTemplate",
    "members/cn.com.calrizo.furniture.operation.refresh.LayoutRefreshOperation",
    "members/cn.com.calrizo.furniture.logging.LoggingService",
    "members/cn.com.calrizo.furniture.operation.article.ManifestJsonDownloadOperation",
    "members/cn.com.calrizo.furniture.articlemodel.parser.ManifestJsonReader",
    "members/cn.com.calrizo.furniture.articlemodel.parser.ManifestJsonParser",
    "members/cn.com.calrizo.furniture.operation.article.ManifestJsonParseOperation",
    "members/cn.com.calrizo.furniture.operation.article.ManifestXmlDownloadOperation",
    "members/cn.com.calrizo.furniture.operation.article.ManifestXmlParseOperation",
    "members/cn.com.calrizo.furniture.model.preflight.MasterAccount",
    "members/cn.com.calrizo.furniture.content.MediaPlaybackManager",
    "members/cn.com.calrizo.furniture.utils.MediaUtils",
    "members/cn.com.calrizo.furniture.content.MemoryManager",
    "members/cn.com.calrizo.furniture.collectionview.paywall.MeteringDwellManager",
    "members/cn.com.calrizo.furniture.persistence.ModelObjectCache",
    "members/cn.com.calrizo.furniture.content.overlays.MultiStateOverlayView",
    "members/cn.com.calrizo.furniture.collectionview.controller.NavigationController",
    "members/cn.com.calrizo.furniture.utils.concurrent.NetworkExecutor",
    "members/cn.com.calrizo.furniture.utils.NetworkUtils",
    "members/cn.com.calrizo.furniture.utils.NotificationHelper",
    "members/cn.com.calrizo.furniture.operation.OperationFactory",
    "members/cn.com.calrizo.furniture.operation.OperationManager",
    "members/cn.com.calrizo.furniture.collectionview.view.OperationProgressBar",
    "members/cn.com.calrizo.furniture.collectionview.view.OperationProgressWheel",
    "members/cn.com.calrizo.furniture.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask",
    "members/cn.com.calrizo.furniture.content.overlays.binding.OverlayActionTasks$ParallelActionTask",
    "members/cn.com.calrizo.furniture.content.overlays.binding.OverlayBindingActionService",
    "members/cn.com.calrizo.furniture.analytics.OverlayTracker",
    "members/cn.com.calrizo.furniture.model.PagedChunk",
    "members/cn.com.calrizo.furniture.collectionview.paywall.PaywallDialogFragment",
    "members/cn.com.calrizo.furniture.content.PdfAssetView",
    "members/cn.com.calrizo.furniture.collectionview.controller.PdfFitWidthArticleContentViewController",
    "members/cn.com.calrizo.furniture.pdf.PdfManager",
    "members/cn.com.calrizo.furniture.placeholder.peekaboo.PeekabooManager",
    "members/cn.com.calrizo.furniture.persistence.PersistenceManager",
    "members/cn.com.calrizo.furniture.operation.PersistenceUtils",
    "members/cn.com.calrizo.furniture.operation.pinning.PinCollectionArticlesOperation",
    "members/cn.com.calrizo.furniture.operation.pinning.PinCollectionBrowsePageOperation",
    "members/cn.com.calrizo.furniture.operation.pinning.PinCollectionPagedChunksOperation",
    "members/cn.com.calrizo.furniture.collectionview.pinning.PinCollectionDialogFragment",
    "members/cn.com.calrizo.furniture.operation.pinning.PinCollectionOperationList",
    "members/cn.com.calrizo.furniture.collectionview.pinning.PinManager",
    "members/cn.com.calrizo.furniture.collectionview.pinning.PinNotificationService",
    "members/cn.com.calrizo.furniture.collectionview.pinning.PinUtils",
    "members/cn.com.calrizo.furniture.utils.PreferencesService",
    "members/cn.com.calrizo.furniture.operation.prefetch.PrefetchCardOperationList",
    "members/cn.com.calrizo.furniture.operation.prefetch.PrefetchManager",
    "members/cn.com.calrizo.furniture.preflightview.PreflightLoginActivity",
    "members/cn.com.calrizo.furniture.preflightview.PreflightDrawerActivity",
    "members/cn.com.calrizo.furniture.preflightview.PreflightModel",
    "members/cn.com.calrizo.furniture.preflightview.PreflightProfileActivity",
    "members/cn.com.calrizo.furniture.preflightview.PreflightProjectsAdapter",
    "members/cn.com.calrizo.furniture.preflightview.PreflightProjectsFragment",
    "members/cn.com.calrizo.furniture.model.preflight.PreflightPublication",
    "members/cn.com.calrizo.furniture.proofing.ProofingService",
    "members/cn.com.calrizo.furniture.proofing.ProofingUtils",
    "members/cn.com.calrizo.furniture.model.Publication",
    "members/cn.com.calrizo.furniture.operation.update.PublicationUpdateCheckOperation",
    "members/cn.com.calrizo.furniture.operation.PurchaseOperation",
    "members/cn.com.calrizo.furniture.operation.purge.PurgeManager",
    "members/cn.com.calrizo.furniture.push.PushService",
    "members/cn.com.calrizo.furniture.operation.RefreshEntitlementsOperation",
    "members/cn.com.calrizo.furniture.operation.RefreshOffersOperation",
    "members/cn.com.calrizo.furniture.operation.article.RefreshProductIdsOperation",
    "members/cn.com.calrizo.furniture.push.RegistrationIntentService",
    "members/cn.com.calrizo.furniture.content.RendererFactory",
    "members/cn.com.calrizo.furniture.model.FilteredCollectionData",
    "members/cn.com.calrizo.furniture.content.overlays.ScrollableFrameOverlayView",
    "members/cn.com.calrizo.furniture.utils.factories.ScrollerFactory",
    "members/cn.com.calrizo.furniture.content.ScrollView2D",
    "members/cn.com.calrizo.furniture.placeholder.SdcardBrowserFragment",
    "members/cn.com.calrizo.furniture.analytics.SearchEvents",
    "members/cn.com.calrizo.furniture.operation.refresh.SearchRefreshOperation",
    "members/cn.com.calrizo.furniture.operation.pinning.SetPinInProgressOperation",
    "members/cn.com.calrizo.furniture.operation.pinning.SetPinnedOperation",
    "members/cn.com.calrizo.furniture.operation.pinning.SetPinnedWithErrorOperation",
    "members/cn.com.calrizo.furniture.library.settings.SettingsActivity",
    "members/cn.com.calrizo.furniture.library.settings.SettingsFragment",
    "members/cn.com.calrizo.furniture.configuration.SettingsService",
    "members/cn.com.calrizo.furniture.utils.SharedPreferencesFactory",
    "members/cn.com.calrizo.furniture.model.SharedResource",
    "members/cn.com.calrizo.furniture.operation.article.SharedResourceJsonDownloadOperation",
    "members/cn.com.calrizo.furniture.operation.article.SharedResourceJsonParseOperation",
    "members/cn.com.calrizo.furniture.operation.article.SharedResourceDownloadOperation",
    "members/cn.com.calrizo.furniture.operation.article.SharedResourcesDownloadOperationBucket",
    "members/cn.com.calrizo.furniture.operation.article.SharedResourceDownloadOperationList",
    "members/cn.com.calrizo.furniture.operation.purge.SharedResourcePurgeOperation",
    "members/cn.com.calrizo.furniture.utils.SharedResourceUtils",
    "members/cn.com.calrizo.furniture.signal.SignalFactory",
    "members/cn.com.calrizo.furniture.operation.SignInOperation",
    "members/cn.com.calrizo.furniture.operation.SignOutOperation",
    "members/cn.com.calrizo.furniture.socialshare.SocialShareService",
    "members/cn.com.calrizo.furniture.collectionview.view.SplashScreenView",
    "members/cn.com.calrizo.furniture.utils.StorageLocation",
    "members/cn.com.calrizo.furniture.utils.StorageLocationFactory",
    "members/cn.com.calrizo.furniture.library.settings.StorageSelectorFragment",
    "members/cn.com.calrizo.furniture.utils.StorageUtils",
    "members/cn.com.calrizo.furniture.content.overlays.SlideshowAnimator",
    "members/cn.com.calrizo.furniture.utils.factories.StreamFactory",
    "members/cn.com.calrizo.furniture.placeholder.TestDpsDownloadTaskFragment",
    "members/cn.com.calrizo.furniture.placeholder.TestSettingsFragment",
    "members/cn.com.calrizo.furniture.utils.concurrent.ThreadUtils",
    "members/cn.com.calrizo.furniture.utils.TimeUtils",
    "members/cn.com.calrizo.furniture.operation.pinning.UnpinCollectionOperation",
    "members/cn.com.calrizo.furniture.model.joins.UnversionedReference",
    "members/cn.com.calrizo.furniture.operation.purge.UpdateAccessedTimeOperation",
    "members/cn.com.calrizo.furniture.browseview.view.UpdatePill",
    "members/cn.com.calrizo.furniture.persistence.UpgradeHelper",
    "members/cn.com.calrizo.furniture.operation.VersionedEntityMimeTypes",
    "members/cn.com.calrizo.furniture.analytics.VideoOverlayTracker",
    "members/cn.com.calrizo.furniture.content.overlays.VideoOverlayView",
    "members/cn.com.calrizo.furniture.collectionview.model.VideoOverlayViewModel",
    "members/cn.com.calrizo.furniture.collectionview.controller.ViewControllerFactory",
    "members/cn.com.calrizo.furniture.utils.factories.ViewFactory",
    "members/cn.com.calrizo.furniture.auth.WebViewAuthenticationFragment",
    "members/cn.com.calrizo.furniture.content.overlays.web.WebOverlayView",
    "members/cn.com.calrizo.furniture.web.WebViewUtils",
  };

  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
    ARApp.class,
    Article.class,
    ArticleSharedResource.class,
    Banner.class,
    CardMatrix.class,
    CardTemplate.class,
    Collection.class,
    CollectionChunks.class,
    CollectionElement.class,
    CollectionViewUtils.class,
    ContentElement.class,
    DistilledCardTemplate.class,
    Entitlement.class,
    Layout.class,
    LayoutCardTemplate.class,
    MasterAccount.class,
    MuPdfLibrary.class,
    PagedChunk.class,
    PdfUtils.class,
    PinNotificationService.class,
    PreflightPublication.class,
    PreflightModel.class,
    ProofingService.class,
    Publication.class,
    FilteredCollectionData.class,
    SharedResource.class,
    SignalingHashMap.class,
    SignalingArrayList.class,
    UnversionedReference.class,
    UriUtils.class,
  };

  /**
   * The array is empty because ApplicationModule includes no other modules. A module later added
   * to includes would have to appear here as well, or its bindings would not join the graph.
   */
  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  /**
   * Dagger uses the no-argument constructor to obtain this adapter before asking it for bindings.
   */
  public ApplicationModule$$ModuleAdapter() {
    // After the two arrays, the arguments are, in order: overrides = false, so these bindings may
    // not replace bindings of the same key; the empty includes array; complete = true; and library
    // = true, which turns off reporting of unused bindings.
    super(ApplicationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Used when Dagger has to create the module itself rather than being handed an instance.
   */
  @Override public ApplicationModule newModule() {
    // The no-argument constructor does not set the application field that provideApplication,
    // provideContext, provideGraph and provideResources read, so those bindings only work when a
    // module built with a MainApplication is given to the graph.
    return new ApplicationModule();
  }

  /**
   * Runs while the graph is assembled and only registers adapters. It creates none of the provided
   * objects; each provider method first runs when its binding's get() is called.
   */
  @Override public void getBindings(BindingsGroup map,
      ApplicationModule module) {
    // Each key must be the exact fully qualified name of the provided type. A dependent class asks
    // for that same string, so a mismatch leaves the request unresolved.
    map.contributeProvidesBinding("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    map.contributeProvidesBinding("cn.com.calrizo.furniture.MainApplication", new ProvideMainApplicationProvidesAdapter(module));
    // Context gets its own key even though provideContext returns the same application object as
    // the Application and MainApplication keys.
    map.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
    // Lets injected classes receive the ObjectGraph itself, read from MainApplication on each
    // request.
    map.contributeProvidesBinding("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    // The database helper binding. Resolving it pulls in the Context binding registered above,
    // through the adapter's attach().
    map.contributeProvidesBinding("cn.com.calrizo.furniture.persistence.ApplicationOpenHelper", new ProvidesApplicationOpenHelperProvidesAdapter(module));
    map.contributeProvidesBinding("cn.com.calrizo.furniture.content.overlays.AnimatorSetFactory", new ProvideAnimatorSetFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    map.contributeProvidesBinding("cn.com.calrizo.furniture.analytics.metrics.ReferralMetrics", new ProvideReferralMetricsProvidesAdapter(module));
    // The scheduler pool binding. Its adapter is a singleton, so the six-thread pool is built once
    // however many classes inject it.
    map.contributeProvidesBinding("java.util.concurrent.ScheduledExecutorService", new ProvideScheduledExecutorProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new ProvideHttpClientProvidesAdapter(module));
    // This binding depends on EntitlementService, which is not provided by this module, so the
    // linker must resolve that key from elsewhere in the graph.
    map.contributeProvidesBinding("cn.com.calrizo.furniture.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.fasterxml.jackson.core.JsonFactory", new ProvideJsonFactoryProvidesAdapter(module));
    // This binding depends on SettingsService, which this module also does not provide. Its result
    // may be null depending on the marketplace setting.
    map.contributeProvidesBinding("cn.com.calrizo.furniture.purchasing.PurchasingService", new ProvidePurchasingServiceProvidesAdapter(module));
  }

  @SuppressWarnings({ "unchecked", "rawtypes" }) public static final class ProvidePurchasingServiceProvidesAdapter extends ProvidesBinding<PurchasingService> implements Provider<PurchasingService> {
    // The module instance whose provider method get() calls. Every adapter created in one
    // getBindings call shares this same instance.
    private final ApplicationModule module;
    // Set in attach(). It stays null until the linker attaches this binding, so get() before
    // linking would fail with a NullPointerException.
    private Binding<SettingsService> settingsService;

    // The ApplicationModule passed in is the instance on which providePurchasingService will later
    // be called.
    public ProvidePurchasingServiceProvidesAdapter(ApplicationModule module) {
      // The arguments are the provided key, the singleton flag, and the declaring module and
      // method name, which identify this provider in diagnostics.
      super("cn.com.calrizo.furniture.purchasing.PurchasingService", true, "cn.com.calrizo.furniture.ApplicationModule", "providePurchasingService");
      this.module = module;
      // Matches library = true on the module, so this binding is not reported if nothing consumes
      // it.
      setLibrary(true);
    }

    // The linker calls this before any get() to resolve the dependencies this binding needs.
    @Override public void attach(Linker linker) {
      // Requests SettingsService by key with ApplicationModule recorded as the requester, which
      // the linker names if the key cannot be resolved. The class loader lets the linker locate
      // adapters for the requested type.
      settingsService = (Binding<SettingsService>) linker.requestBinding("cn.com.calrizo.furniture.configuration.SettingsService", ApplicationModule.class, getClass().getClassLoader());
    }

    // Graph validation calls this to walk the dependency tree, detecting missing bindings or
    // cycles before objects are created.
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports SettingsService as a provision dependency. This binding has no members-injection
      // dependency, so injectMembersBindings is left untouched.
      getBindings.add(settingsService);
    }

    // Resolves SettingsService through its binding and passes it to the module method. Any
    // singleton caching of the result happens in the linker's wrapper around this binding, not in
    // this method.
    @Override public PurchasingService get() {
      return module.providePurchasingService(settingsService.get());
    }
  }

  /**
   * Binding for the JsonFactory. It has no dependencies, so it keeps the base class's empty attach
   * and getDependencies behaviour.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" }) public static final class ProvideJsonFactoryProvidesAdapter extends ProvidesBinding<JsonFactory> implements Provider<JsonFactory> {
    private final ApplicationModule module;

    public ProvideJsonFactoryProvidesAdapter(ApplicationModule module) {
      // true marks this binding as a singleton, matching @Singleton on provideJsonFactory.
      super("com.fasterxml.jackson.core.JsonFactory", true, "cn.com.calrizo.furniture.ApplicationModule", "provideJsonFactory");
      this.module = module;
      setLibrary(true);
    }

    // Each call builds a new JsonFactory. Sharing a single factory relies on the singleton flag
    // set above.
    @Override public JsonFactory get() {
      return module.provideJsonFactory();
    }
  }

  /**
   * Binding for AuthenticationProvider; it resolves to the object the EntitlementService binding
   * supplies.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" }) public static final class ProvideAuthenticationProviderProvidesAdapter extends ProvidesBinding<AuthenticationProvider> implements Provider<AuthenticationProvider> {
    private final ApplicationModule module;
    // Binding for EntitlementService, a key this module does not provide. It is filled by the
    // linker in attach().
    private Binding<EntitlementService> entitlementService;

    public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
      super("cn.com.calrizo.furniture.auth.AuthenticationProvider", true, "cn.com.calrizo.furniture.ApplicationModule", "provideAuthenticationProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // The linker resolves EntitlementService from outside this module. If no binding for it
      // exists, it reports ApplicationModule as the requester.
      entitlementService = (Binding<EntitlementService>) linker.requestBinding("cn.com.calrizo.furniture.entitlement.EntitlementService", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declaring EntitlementService as a dependency lets the graph link and validate it before
      // AuthenticationProvider is first requested.
      getBindings.add(entitlementService);
    }

    @Override public AuthenticationProvider get() {
      // The EntitlementService resolved here is returned by the module method unchanged.
      return module.provideAuthenticationProvider(entitlementService.get());
    }
  }

  /**
   * Binding for the shared OkHttpClient.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" }) public static final class ProvideHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient> implements Provider<OkHttpClient> {
    private final ApplicationModule module;

    public ProvideHttpClientProvidesAdapter(ApplicationModule module) {
      // true keeps one OkHttpClient per graph; with false, every injection would get a client with
      // its own connection pool.
      super("com.squareup.okhttp.OkHttpClient", true, "cn.com.calrizo.furniture.ApplicationModule", "provideHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override public OkHttpClient get() {
      // Builds a new client each time it runs; reuse comes only from the singleton flag.
      return module.provideHttpClient();
    }
  }

  /**
   * Binding for the scheduler pool.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" }) public static final class ProvideScheduledExecutorProvidesAdapter extends ProvidesBinding<ScheduledExecutorService> implements Provider<ScheduledExecutorService> {
    private final ApplicationModule module;

    public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module) {
      // The singleton flag matters here: provideScheduledExecutor starts a new six-thread pool
      // each time it runs, so it must be reached only through the cached wrapper.
      super("java.util.concurrent.ScheduledExecutorService", true, "cn.com.calrizo.furniture.ApplicationModule", "provideScheduledExecutor");
      this.module = module;
      setLibrary(true);
    }

    @Override public ScheduledExecutorService get() {
      // Reached once per graph because of the singleton flag, so only one pool of threads is ever
      // created through this binding.
      return module.provideScheduledExecutor();
    }
  }

  /**
   * Binding for ReferralMetrics; it has no dependencies.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" }) public static final class ProvideReferralMetricsProvidesAdapter extends ProvidesBinding<ReferralMetrics> implements Provider<ReferralMetrics> {
    private final ApplicationModule module;

    public ProvideReferralMetricsProvidesAdapter(ApplicationModule module) {
      // Singleton, so every consumer of ReferralMetrics shares one object.
      super("cn.com.calrizo.furniture.analytics.metrics.ReferralMetrics", true, "cn.com.calrizo.furniture.ApplicationModule", "provideReferralMetrics");
      this.module = module;
      setLibrary(true);
    }

    @Override public ReferralMetrics get() {
      return module.provideReferralMetrics();
    }
  }

  /**
   * Binding for ConnectivityManager; it declares no dependencies even though its provider reads
   * the static application context.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" }) public static final class ProvideConnectivityManagerProvidesAdapter extends ProvidesBinding<ConnectivityManager> implements Provider<ConnectivityManager> {
    private final ApplicationModule module;

    public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
      // Singleton, so the system service is looked up once per graph.
      super("android.net.ConnectivityManager", true, "cn.com.calrizo.furniture.ApplicationModule", "provideConnectivityManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public ConnectivityManager get() {
      // Relies on MainApplication.getAppContext() being set when this first runs, because the
      // module method reads that static rather than the module's own field.
      return module.provideConnectivityManager();
    }
  }

  /**
   * Binding for AnimatorSetFactory; it has no dependencies.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" }) public static final class ProvideAnimatorSetFactoryProvidesAdapter extends ProvidesBinding<AnimatorSetFactory> implements Provider<AnimatorSetFactory> {
    private final ApplicationModule module;

    public ProvideAnimatorSetFactoryProvidesAdapter(ApplicationModule module) {
      // Singleton, so one factory instance serves every injecting view or animator.
      super("cn.com.calrizo.furniture.content.overlays.AnimatorSetFactory", true, "cn.com.calrizo.furniture.ApplicationModule", "provideAnimatorSetFactory");
      this.module = module;
      setLibrary(true);
    }

    @Override public AnimatorSetFactory get() {
      return module.provideAnimatorSetFactory();
    }
  }

  /**
   * Binding for the OrmLite database helper.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" }) public static final class ProvidesApplicationOpenHelperProvidesAdapter extends ProvidesBinding<ApplicationOpenHelper> implements Provider<ApplicationOpenHelper> {
    private final ApplicationModule module;
    // Context binding, filled in attach(). Its value is the application object from
    // ProvideContextProvidesAdapter.
    private Binding<Context> appContext;

    public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
      // The singleton flag ensures OrmLite's getHelper and the manual graph injection in the
      // module method run once per graph.
      super("cn.com.calrizo.furniture.persistence.ApplicationOpenHelper", true, "cn.com.calrizo.furniture.ApplicationModule", "providesApplicationOpenHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Requests the Context key, which this same module provides through
      // ProvideContextProvidesAdapter.
      appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting Context lets validation confirm the helper's only provision dependency is bound.
      getBindings.add(appContext);
    }

    @Override public ApplicationOpenHelper get() {
      // Passes the resolved application Context into the helper provider, which also injects the
      // helper through the application graph before returning it.
      return module.providesApplicationOpenHelper(appContext.get());
    }
  }

  /**
   * Binding for Resources; it is not cached.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" }) public static final class ProvideResourcesProvidesAdapter extends ProvidesBinding<Resources> implements Provider<Resources> {
    private final ApplicationModule module;

    public ProvideResourcesProvidesAdapter(ApplicationModule module) {
      // false: not a singleton, matching provideResources having no @Singleton, so each injection
      // calls the module method again.
      super("android.content.res.Resources", false, "cn.com.calrizo.furniture.ApplicationModule", "provideResources");
      this.module = module;
      setLibrary(true);
    }

    @Override public Resources get() {
      // Throws if the module's application field is unset, because the module method dereferences
      // it.
      return module.provideResources();
    }
  }

  /**
   * Binding for the ObjectGraph.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" }) public static final class ProvideGraphProvidesAdapter extends ProvidesBinding<ObjectGraph> implements Provider<ObjectGraph> {
    private final ApplicationModule module;

    public ProvideGraphProvidesAdapter(ApplicationModule module) {
      // Not a singleton: the graph is read from the application on every request instead of being
      // cached.
      super("dagger.ObjectGraph", false, "cn.com.calrizo.furniture.ApplicationModule", "provideGraph");
      this.module = module;
      setLibrary(true);
    }

    @Override public ObjectGraph get() {
      // Throws if the module's application field is unset, because provideGraph calls a method on
      // it.
      return module.provideGraph();
    }
  }

  /**
   * Binding for Context.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" }) public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final ApplicationModule module;

    public ProvideContextProvidesAdapter(ApplicationModule module) {
      // Not a singleton; caching is unnecessary because the module method returns the same stored
      // application object every time.
      super("android.content.Context", false, "cn.com.calrizo.furniture.ApplicationModule", "provideContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      // Yields null when the module came from the no-argument constructor, since that leaves the
      // returned field unset.
      return module.provideContext();
    }
  }

  /**
   * Binding for MainApplication under its concrete type.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" }) public static final class ProvideMainApplicationProvidesAdapter extends ProvidesBinding<MainApplication> implements Provider<MainApplication> {
    private final ApplicationModule module;

    public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
      // Not a singleton; every call returns the module's stored application reference.
      super("cn.com.calrizo.furniture.MainApplication", false, "cn.com.calrizo.furniture.ApplicationModule", "provideMainApplication");
      this.module = module;
      setLibrary(true);
    }

    @Override public MainApplication get() {
      // Returns the module's stored application reference directly.
      return module.provideMainApplication();
    }
  }

  /**
   * Binding for Application.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" }) public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<Application> implements Provider<Application> {
    private final ApplicationModule module;

    public ProvideApplicationProvidesAdapter(ApplicationModule module) {
      // Not a singleton, like the other bindings backed directly by the stored application object.
      super("android.app.Application", false, "cn.com.calrizo.furniture.ApplicationModule", "provideApplication");
      this.module = module;
      setLibrary(true);
    }

    @Override public Application get() {
      // Shares its value with the Context and MainApplication bindings, since all three return the
      // same field.
      return module.provideApplication();
    }
  }
}
