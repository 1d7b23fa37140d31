/*
 * Declares the root Dagger 1 module. The annotation fixes which classes the object graph may
 * inject as instances and which get static injection, and the provider methods build the objects
 * shared across the whole application. The MainApplication passed to the constructor backs the
 * Application, MainApplication, Context, Resources and ObjectGraph bindings, so those providers
 * return that one object or values read from it. Singleton providers build the database helper,
 * HTTP client, JSON factory, scheduler pool and similar services once per graph. The database
 * helper provider also calls back into the graph to inject the helper that OrmLite creates. The
 * matching module adapter turns each provider into a keyed binding that the graph links at
 * runtime.
 */
package cn.com.calrizo.furniture;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import cn.com.calrizo.furniture.analytics.AnalyticsAppEvents;
import cn.com.calrizo.furniture.analytics.AnalyticsTracker;
import cn.com.calrizo.furniture.analytics.ArticleEvents;
import cn.com.calrizo.furniture.analytics.BannerEvents;
import cn.com.calrizo.furniture.analytics.CollectionEvents;
import cn.com.calrizo.furniture.analytics.OverlayTracker;
import cn.com.calrizo.furniture.analytics.SearchEvents;
import cn.com.calrizo.furniture.analytics.VideoOverlayTracker;
import cn.com.calrizo.furniture.analytics.metrics.ReferralMetrics;
import cn.com.calrizo.furniture.articlemodel.parser.ArticleManifestXmlReader;
import cn.com.calrizo.furniture.articlemodel.parser.ArticleXmlReader;
import cn.com.calrizo.furniture.articlemodel.parser.FolioXmlReader;
import cn.com.calrizo.furniture.articlemodel.parser.ManifestJsonParser;
import cn.com.calrizo.furniture.articlemodel.parser.ManifestJsonReader;
import cn.com.calrizo.furniture.auth.AuthProgressDialogFactory;
import cn.com.calrizo.furniture.auth.AuthenticationHandler;
import cn.com.calrizo.furniture.auth.AuthenticationHandlerFactory;
import cn.com.calrizo.furniture.auth.AuthenticationProvider;
import cn.com.calrizo.furniture.auth.NativeAuthenticationFragment;
import cn.com.calrizo.furniture.auth.WebViewAuthenticationFragment;
import cn.com.calrizo.furniture.browseview.view.BrowseView;
import cn.com.calrizo.furniture.browseview.view.CardView;
import cn.com.calrizo.furniture.browseview.view.UpdatePill;
import cn.com.calrizo.furniture.collectionview.CollectionActivity;
import cn.com.calrizo.furniture.collectionview.CollectionFragment;
import cn.com.calrizo.furniture.collectionview.controller.ArticleViewController;
import cn.com.calrizo.furniture.collectionview.controller.ArticleViewUtils;
import cn.com.calrizo.furniture.collectionview.controller.BrowseViewController;
import cn.com.calrizo.furniture.collectionview.controller.CollectionViewController;
import cn.com.calrizo.furniture.collectionview.controller.CollectionViewUtils;
import cn.com.calrizo.furniture.collectionview.controller.FixedLayoutArticleContentViewController;
import cn.com.calrizo.furniture.collectionview.controller.HtmlArticleContentViewController;
import cn.com.calrizo.furniture.collectionview.controller.NavigationController;
import cn.com.calrizo.furniture.collectionview.controller.PdfFitWidthArticleContentViewController;
import cn.com.calrizo.furniture.collectionview.controller.ViewControllerFactory;
import cn.com.calrizo.furniture.collectionview.drawer.DrawerItemHolder;
import cn.com.calrizo.furniture.collectionview.drawer.DrawerView;
import cn.com.calrizo.furniture.collectionview.gesture.DpsGestureDetector;
import cn.com.calrizo.furniture.collectionview.gesture.DpsGestureListener;
import cn.com.calrizo.furniture.collectionview.model.VideoOverlayViewModel;
import cn.com.calrizo.furniture.collectionview.paywall.MeteringDwellManager;
import cn.com.calrizo.furniture.collectionview.paywall.PaywallDialogFragment;
import cn.com.calrizo.furniture.collectionview.pinning.PinCollectionDialogFragment;
import cn.com.calrizo.furniture.collectionview.pinning.PinManager;
import cn.com.calrizo.furniture.collectionview.pinning.PinNotificationService;
import cn.com.calrizo.furniture.collectionview.pinning.PinUtils;
import cn.com.calrizo.furniture.collectionview.view.InvalidateLifecycleButton;
import cn.com.calrizo.furniture.collectionview.view.OperationProgressBar;
import cn.com.calrizo.furniture.collectionview.view.OperationProgressWheel;
import cn.com.calrizo.furniture.collectionview.view.SplashScreenView;
import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.content.AssetView;
import cn.com.calrizo.furniture.content.ContentFactory;
import cn.com.calrizo.furniture.content.CrossfadeView;
import cn.com.calrizo.furniture.content.HtmlAssetView;
import cn.com.calrizo.furniture.content.MediaPlaybackManager;
import cn.com.calrizo.furniture.content.MemoryManager;
import cn.com.calrizo.furniture.content.PdfAssetView;
import cn.com.calrizo.furniture.content.RendererFactory;
import cn.com.calrizo.furniture.content.ScrollView2D;
import cn.com.calrizo.furniture.content.delegates.ContentLifecycleDelegateFactory;
import cn.com.calrizo.furniture.content.overlays.AnimatorSetFactory;
import cn.com.calrizo.furniture.content.overlays.BackgroundAudioService;
import cn.com.calrizo.furniture.content.overlays.ButtonOverlayView;
import cn.com.calrizo.furniture.content.overlays.CrossfadeOverlayView;
import cn.com.calrizo.furniture.content.overlays.CustomVideoControls;
import cn.com.calrizo.furniture.content.overlays.CustomVideoView;
import cn.com.calrizo.furniture.content.overlays.FullscreenCustomVideoControls;
import cn.com.calrizo.furniture.content.overlays.FullscreenVideoActivity;
import cn.com.calrizo.furniture.content.overlays.ImageOverlayView;
import cn.com.calrizo.furniture.content.overlays.ImagePanOverlayView;
import cn.com.calrizo.furniture.content.overlays.ImageSequenceOverlayView;
import cn.com.calrizo.furniture.content.overlays.MultiStateOverlayView;
import cn.com.calrizo.furniture.content.overlays.ScrollableFrameOverlayView;
import cn.com.calrizo.furniture.content.overlays.SlideshowAnimator;
import cn.com.calrizo.furniture.content.overlays.VideoOverlayView;
import cn.com.calrizo.furniture.content.overlays.binding.BindingsFactory;
import cn.com.calrizo.furniture.content.overlays.binding.OverlayActionTasks;
import cn.com.calrizo.furniture.content.overlays.binding.OverlayBindingActionService;
import cn.com.calrizo.furniture.content.overlays.web.WebOverlayView;
import cn.com.calrizo.furniture.downloadmanager.DpsDownloadManager;
import cn.com.calrizo.furniture.downloadmanager.DpsDownloadRunnable;
import cn.com.calrizo.furniture.downloadmanager.DpsDownloadRunnableFactory;
import cn.com.calrizo.furniture.entitlement.Entitlement;
import cn.com.calrizo.furniture.entitlement.EntitlementParser;
import cn.com.calrizo.furniture.entitlement.EntitlementService;
import cn.com.calrizo.furniture.extensibility.context.CQMContext;
import cn.com.calrizo.furniture.extensibility.user.CQMUser;
import cn.com.calrizo.furniture.glide.DpsContentElementFetcher;
import cn.com.calrizo.furniture.glide.DpsOkHttpFetcher;
import cn.com.calrizo.furniture.glide.DpsSafeKeyGenerator;
import cn.com.calrizo.furniture.image.BitmapFactory;
import cn.com.calrizo.furniture.image.BitmapPool;
import cn.com.calrizo.furniture.library.settings.SettingsActivity;
import cn.com.calrizo.furniture.library.settings.SettingsFragment;
import cn.com.calrizo.furniture.library.settings.StorageSelectorFragment;
import cn.com.calrizo.furniture.logging.LoggingService;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.Banner;
import cn.com.calrizo.furniture.model.CardMatrix;
import cn.com.calrizo.furniture.model.CardTemplate;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.CollectionChunks;
import cn.com.calrizo.furniture.model.ContentElement;
import cn.com.calrizo.furniture.model.DistilledCardTemplate;
import cn.com.calrizo.furniture.model.Entity;
import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.model.FilteredCollectionData;
import cn.com.calrizo.furniture.model.Layout;
import cn.com.calrizo.furniture.model.PagedChunk;
import cn.com.calrizo.furniture.model.Publication;
import cn.com.calrizo.furniture.model.SharedResource;
import cn.com.calrizo.furniture.model.enums.Marketplace;
import cn.com.calrizo.furniture.model.factory.EntityFactory;
import cn.com.calrizo.furniture.model.joins.ArticleSharedResource;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.model.joins.LayoutCardTemplate;
import cn.com.calrizo.furniture.model.joins.UnversionedReference;
import cn.com.calrizo.furniture.model.preflight.MasterAccount;
import cn.com.calrizo.furniture.model.preflight.PreflightPublication;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.OperationManager;
import cn.com.calrizo.furniture.operation.PersistenceUtils;
import cn.com.calrizo.furniture.operation.PurchaseOperation;
import cn.com.calrizo.furniture.operation.RefreshEntitlementsOperation;
import cn.com.calrizo.furniture.operation.RefreshOffersOperation;
import cn.com.calrizo.furniture.operation.SignInOperation;
import cn.com.calrizo.furniture.operation.SignOutOperation;
import cn.com.calrizo.furniture.operation.VersionedEntityMimeTypes;
import cn.com.calrizo.furniture.operation.article.ApplicationDownloadManager;
import cn.com.calrizo.furniture.operation.article.ArticleDownloadAndParseOperation;
import cn.com.calrizo.furniture.operation.article.ArticleDownloadAndParseOperationBucket;
import cn.com.calrizo.furniture.operation.article.ArticleDownloadAndParseOperationList;
import cn.com.calrizo.furniture.operation.article.ArticleSharedResourcesDownloadOperationList;
import cn.com.calrizo.furniture.operation.article.ArticleUpdateAndDownloadOperationList;
import cn.com.calrizo.furniture.operation.article.ArticleUpdateOperationList;
import cn.com.calrizo.furniture.operation.article.CollectionDownloadManager;
import cn.com.calrizo.furniture.operation.article.ManifestJsonDownloadOperation;
import cn.com.calrizo.furniture.operation.article.ManifestJsonParseOperation;
import cn.com.calrizo.furniture.operation.article.ManifestXmlDownloadOperation;
import cn.com.calrizo.furniture.operation.article.ManifestXmlParseOperation;
import cn.com.calrizo.furniture.operation.article.RefreshProductIdsOperation;
import cn.com.calrizo.furniture.operation.article.SetArticleSharedResourcesOperation;
import cn.com.calrizo.furniture.operation.article.SharedResourceDownloadOperation;
import cn.com.calrizo.furniture.operation.article.SharedResourceDownloadOperationList;
import cn.com.calrizo.furniture.operation.article.SharedResourceJsonDownloadOperation;
import cn.com.calrizo.furniture.operation.article.SharedResourceJsonParseOperation;
import cn.com.calrizo.furniture.operation.article.SharedResourcesDownloadOperationBucket;
import cn.com.calrizo.furniture.operation.collection.CollectionElementsDownloadOperationBucket;
import cn.com.calrizo.furniture.operation.collection.CollectionLoadElementsOperation;
import cn.com.calrizo.furniture.operation.collection.CollectionLoadMoreElementsOperation;
import cn.com.calrizo.furniture.operation.helpers.CollectionDependencyHelper;
import cn.com.calrizo.furniture.operation.pinning.ClearPinFlagsOperation;
import cn.com.calrizo.furniture.operation.pinning.PinCollectionArticlesOperation;
import cn.com.calrizo.furniture.operation.pinning.PinCollectionBrowsePageOperation;
import cn.com.calrizo.furniture.operation.pinning.PinCollectionOperationList;
import cn.com.calrizo.furniture.operation.pinning.PinCollectionPagedChunksOperation;
import cn.com.calrizo.furniture.operation.pinning.SetPinInProgressOperation;
import cn.com.calrizo.furniture.operation.pinning.SetPinnedOperation;
import cn.com.calrizo.furniture.operation.pinning.SetPinnedWithErrorOperation;
import cn.com.calrizo.furniture.operation.pinning.UnpinCollectionOperation;
import cn.com.calrizo.furniture.operation.prefetch.PrefetchCardOperationList;
import cn.com.calrizo.furniture.operation.prefetch.PrefetchManager;
import cn.com.calrizo.furniture.operation.purge.ArticlePurgeOperation;
import cn.com.calrizo.furniture.operation.purge.CollectionPurgeOperation;
import cn.com.calrizo.furniture.operation.purge.PurgeManager;
import cn.com.calrizo.furniture.operation.purge.SharedResourcePurgeOperation;
import cn.com.calrizo.furniture.operation.purge.UpdateAccessedTimeOperation;
import cn.com.calrizo.furniture.operation.refresh.CollectionRefreshOperation;
import cn.com.calrizo.furniture.operation.refresh.EntityRefreshOperation;
import cn.com.calrizo.furniture.operation.refresh.LayoutRefreshOperation;
import cn.com.calrizo.furniture.operation.refresh.SearchRefreshOperation;
import cn.com.calrizo.furniture.operation.update.CollectionUpdateCheckOperation;
import cn.com.calrizo.furniture.operation.update.CollectionVisibilityCheckOperation;
import cn.com.calrizo.furniture.operation.update.EntityUpdateCheckOperation;
import cn.com.calrizo.furniture.operation.update.PublicationUpdateCheckOperation;
import cn.com.calrizo.furniture.pdf.MuPdfLibrary;
import cn.com.calrizo.furniture.pdf.PdfManager;
import cn.com.calrizo.furniture.persistence.ApplicationOpenHelper;
import cn.com.calrizo.furniture.persistence.ModelObjectCache;
import cn.com.calrizo.furniture.persistence.PersistenceManager;
import cn.com.calrizo.furniture.persistence.UpgradeHelper;
import cn.com.calrizo.furniture.placeholder.SdcardBrowserFragment;
import cn.com.calrizo.furniture.placeholder.TestDpsDownloadTaskFragment;
import cn.com.calrizo.furniture.placeholder.TestSettingsFragment;
import cn.com.calrizo.furniture.placeholder.peekaboo.PeekabooManager;
import cn.com.calrizo.furniture.preflightview.PreflightDrawerActivity;
import cn.com.calrizo.furniture.preflightview.PreflightLoginActivity;
import cn.com.calrizo.furniture.preflightview.PreflightModel;
import cn.com.calrizo.furniture.preflightview.PreflightProfileActivity;
import cn.com.calrizo.furniture.preflightview.PreflightProjectsAdapter;
import cn.com.calrizo.furniture.preflightview.PreflightProjectsFragment;
import cn.com.calrizo.furniture.proofing.ProofingService;
import cn.com.calrizo.furniture.proofing.ProofingUtils;
import cn.com.calrizo.furniture.purchasing.GooglePurchasingService;
import cn.com.calrizo.furniture.purchasing.PurchasingService;
import cn.com.calrizo.furniture.push.DpsGcmListenerService;
import cn.com.calrizo.furniture.push.PushService;
import cn.com.calrizo.furniture.push.RegistrationIntentService;
import cn.com.calrizo.furniture.signal.SignalFactory;
import cn.com.calrizo.furniture.signal.collection.SignalingArrayList;
import cn.com.calrizo.furniture.signal.collection.SignalingHashMap;
import cn.com.calrizo.furniture.socialshare.SocialShareService;
import cn.com.calrizo.furniture.utils.ActivityLifecycleService;
import cn.com.calrizo.furniture.utils.AlertUtils;
import cn.com.calrizo.furniture.utils.AmasParser;
import cn.com.calrizo.furniture.utils.ArticlesJsonParser;
import cn.com.calrizo.furniture.utils.BackdoorUtils;
import cn.com.calrizo.furniture.utils.BitmapUtils;
import cn.com.calrizo.furniture.utils.DatabaseUtils;
import cn.com.calrizo.furniture.utils.DeviceUtils;
import cn.com.calrizo.furniture.utils.DownloadAndParseArticlesJsonOperation;
import cn.com.calrizo.furniture.utils.EntityDeliveryServiceParser;
import cn.com.calrizo.furniture.utils.ExceptionUtils;
import cn.com.calrizo.furniture.utils.ExtensibilityUtils;
import cn.com.calrizo.furniture.utils.ExternalIntentHandler;
import cn.com.calrizo.furniture.utils.FileUtils;
import cn.com.calrizo.furniture.utils.FontUtils;
import cn.com.calrizo.furniture.utils.HttpUtils;
import cn.com.calrizo.furniture.utils.MediaUtils;
import cn.com.calrizo.furniture.utils.NetworkUtils;
import cn.com.calrizo.furniture.utils.NotificationHelper;
import cn.com.calrizo.furniture.utils.PdfUtils;
import cn.com.calrizo.furniture.utils.PreferencesService;
import cn.com.calrizo.furniture.utils.SharedPreferencesFactory;
import cn.com.calrizo.furniture.utils.SharedResourceUtils;
import cn.com.calrizo.furniture.utils.StorageLocation;
import cn.com.calrizo.furniture.utils.StorageLocationFactory;
import cn.com.calrizo.furniture.utils.StorageUtils;
import cn.com.calrizo.furniture.utils.TimeUtils;
import cn.com.calrizo.furniture.utils.UriUtils;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.utils.concurrent.NetworkExecutor;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;
import cn.com.calrizo.furniture.utils.factories.ScrollerFactory;
import cn.com.calrizo.furniture.utils.factories.StreamFactory;
import cn.com.calrizo.furniture.utils.factories.ViewFactory;
import cn.com.calrizo.furniture.web.WebViewUtils;
import cn.com.calrizo.furniture.webview.DpsCordovaWebViewFactory;
import cn.com.calrizo.furniture.webview.DpsPluginJSInterceptor;
import cn.com.calrizo.furniture.webview.DpsSystemWebView;
import cn.com.calrizo.furniture.webview.DpsSystemWebViewClient;
import cn.com.calrizo.furniture.webview.DpsWebViewGestureListener;
import cn.com.calrizo.furniture.webview.DpsWebViewJavascriptInterface;
import cn.com.calrizo.furniture.webview.InAppBrowserClient;
import cn.com.calrizo.furniture.webview.InAppBrowserFragment;
import cn.com.calrizo.furniture.webview.JavascriptEventToViewerGesture;
import cn.com.calrizo.furniture.webview.JupiterHtmlContract;

import com.adobe.reader.ARApp;
import com.bumptech.glide.load.data.DpsHttpUrlConnectionFactory;
import com.fasterxml.jackson.core.JsonFactory;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.squareup.okhttp.OkHttpClient;

import dagger.ObjectGraph;
import dagger.Provides;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

@dagger.Module(

library = true,

/*
 * injects: classes whose members can be injected through the application graph
 */

injects = {

		ActivityLifecycleService.class,
		AlertUtils.class,
		AmasParser.class,
		AnalyticsAppEvents.class,
		AnalyticsTracker.class,
		ApplicationDownloadManager.class,
		ApplicationOpenHelper.class,
		Article.class,
		ArticleDownloadAndParseOperationBucket.class,
		ArticleDownloadAndParseOperationList.class,
		ArticleSharedResource.class,
		ArticleSharedResourcesDownloadOperationList.class,
		ArticleEvents.class,
		ArticleDownloadAndParseOperation.class,
		ArticlesJsonParser.class,
		ArticleManifestXmlReader.class,
		ArticlePurgeOperation.class,
		ArticleUpdateAndDownloadOperationList.class,
		ArticleUpdateOperationList.class,
		ArticleViewController.class,
		ArticleViewUtils.class,
		ArticleXmlReader.class,
		AssetView.class,
		NativeAuthenticationFragment.class,
		AuthenticationHandler.class,
		AuthenticationHandlerFactory.class,
		AuthProgressDialogFactory.class,
		BackdoorUtils.class,
		BackgroundAudioService.class,
		BackgroundExecutor.class,
		Banner.class,
		BannerEvents.class,
		BindingsFactory.class,
		BitmapFactory.class,
		BitmapPool.class,
		BitmapUtils.class,
		ScrollView2D.class,
		BrowseView.class,
		BrowseViewController.class,
		ButtonOverlayView.class,
		CQMContext.class,
		CQMUser.class,
		CardTemplate.class,
		CardView.class,
		ClearPinFlagsOperation.class,
		Collection.class,
		CollectionActivity.class,
		CollectionChunks.class,
		CollectionDependencyHelper.class,
		CollectionDownloadManager.class,
		CollectionElement.class,
		CollectionElementsDownloadOperationBucket.class,
		CollectionEvents.class,
		CollectionFragment.class,
		CollectionLoadElementsOperation.class,
		CollectionLoadMoreElementsOperation.class,
		CollectionPurgeOperation.class,
		CollectionRefreshOperation.class,
		CollectionUpdateCheckOperation.class,
		CollectionVisibilityCheckOperation.class,
		CollectionViewController.class,
		CollectionViewUtils.class,
		ContentElement.class,
		ContentFactory.class,
		ContentLifecycleDelegateFactory.class,
		CrossfadeOverlayView.class,
		CrossfadeView.class,
		CustomVideoControls.class,
		CustomVideoView.class,
		DatabaseUtils.class,
		DeviceUtils.class,
		DownloadAndParseArticlesJsonOperation.class,
		DpsContentElementFetcher.class,
		DpsCordovaWebViewFactory.class,
		DpsDownloadManager.class,
		DpsDownloadRunnable.class,
		DpsDownloadRunnableFactory.class,
		DpsGcmListenerService.class,
		DpsGestureDetector.class,
		DpsGestureListener.class,
		DpsHttpUrlConnectionFactory.class,
		DpsOkHttpFetcher.class,
		DpsPluginJSInterceptor.class,
		DpsSafeKeyGenerator.class,
		DpsSystemWebView.class,
		DpsSystemWebViewClient.class,
		DpsWebViewGestureListener.class,
		DpsWebViewJavascriptInterface.class,
		DrawerItemHolder.class,
		DrawerView.class,
		EntityFactory.class,
		EntityDeliveryServiceParser.class,
		EntityRefreshOperation.class,
		EntityUpdateCheckOperation.class,
		Entitlement.class,
		EntitlementParser.class,
		EntitlementService.class,
		Entity.class,
		ExtensibilityUtils.class,
		ExternalIntentHandler.class,
		FileUtils.class,
		FilteredCollection.class,
		FixedLayoutArticleContentViewController.class,
		ExceptionUtils.class,
		FolioXmlReader.class,
		FontUtils.class,
		FullscreenCustomVideoControls.class,
		FullscreenVideoActivity.class,
		HtmlArticleContentViewController.class,
		HtmlAssetView.class,
		HttpUtils.class,
		ImageOverlayView.class,
		ImagePanOverlayView.class,
		ImageSequenceOverlayView.class,
		InAppBrowserClient.class,
		InAppBrowserFragment.class,
		InvalidateLifecycleButton.class,
		JavascriptEventToViewerGesture.class,
		JupiterHtmlContract.class,
		Layout.class,
		LayoutCardTemplate.class,
		LayoutRefreshOperation.class,
		LoggingService.class,
		ManifestJsonDownloadOperation.class,
		ManifestJsonParser.class,
		ManifestJsonReader.class,
		ManifestJsonParseOperation.class,
		ManifestXmlDownloadOperation.class,
		ManifestXmlParseOperation.class,
		MasterAccount.class,
		MediaPlaybackManager.class,
		MediaUtils.class,
		MemoryManager.class,
		MeteringDwellManager.class,
		ModelObjectCache.class,
		MultiStateOverlayView.class,
		NavigationController.class,
		NetworkExecutor.class,
		NetworkUtils.class,
		NotificationHelper.class,
		OperationFactory.class,
		OperationManager.class,
		OperationProgressBar.class,
		OperationProgressWheel.class,
		OverlayTracker.class,
		OverlayActionTasks.OpenLinkActionTask.class,
		OverlayBindingActionService.class,
		OverlayActionTasks.ParallelActionTask.class,
		PagedChunk.class,
		PaywallDialogFragment.class,
		PdfAssetView.class,
		PdfFitWidthArticleContentViewController.class,
		PdfManager.class,
		PeekabooManager.class,
		PersistenceManager.class,
		PersistenceUtils.class,
		PinCollectionArticlesOperation.class,
		PinCollectionBrowsePageOperation.class,
		PinCollectionDialogFragment.class,
		PinCollectionOperationList.class,
		PinCollectionPagedChunksOperation.class,
		PinManager.class,
		PinNotificationService.class,
		PinUtils.class,
		PreferencesService.class,
		PrefetchCardOperationList.class,
		PrefetchManager.class,
		PreflightDrawerActivity.class,
		PreflightLoginActivity.class,
		PreflightModel.class,
		PreflightProfileActivity.class,
		PreflightProjectsAdapter.class,
		PreflightProjectsFragment.class,
		PreflightPublication.class,
		ProofingService.class,
		ProofingUtils.class,
		Publication.class,
		PublicationUpdateCheckOperation.class,
		PurchaseOperation.class,
		PurgeManager.class,
		PushService.class,
		RefreshEntitlementsOperation.class,
		RefreshOffersOperation.class,
		RefreshProductIdsOperation.class,
		RegistrationIntentService.class,
		RendererFactory.class,
		FilteredCollectionData.class,
		ScrollableFrameOverlayView.class,
		ScrollerFactory.class,
		SdcardBrowserFragment.class,
		SearchEvents.class,
		SearchRefreshOperation.class,
		SetArticleSharedResourcesOperation.class,
		SetPinInProgressOperation.class,
		SetPinnedOperation.class,
		SetPinnedWithErrorOperation.class,
		SettingsActivity.class,
		SettingsFragment.class,
		SettingsService.class,
		SharedPreferencesFactory.class,
		SharedResource.class,
		SharedResourceJsonDownloadOperation.class,
		SharedResourceJsonParseOperation.class,
		SharedResourceDownloadOperation.class,
		SharedResourcesDownloadOperationBucket.class,
		SharedResourceDownloadOperationList.class,
		SharedResourcePurgeOperation.class,
		SharedResourceUtils.class,
		SignalFactory.class,
		SignInOperation.class,
		SignOutOperation.class,
		SocialShareService.class,
		SplashScreenView.class,
		StorageLocation.class,
		StorageLocationFactory.class,
		StorageSelectorFragment.class,
		StorageUtils.class,
		SlideshowAnimator.class,
		StreamFactory.class,
		TestDpsDownloadTaskFragment.class,
		TestSettingsFragment.class,
		ThreadUtils.class,
		TimeUtils.class,
		UnpinCollectionOperation.class,
		UnversionedReference.class,
		UpdateAccessedTimeOperation.class,
		UpdatePill.class,
		UpgradeHelper.class,
		VersionedEntityMimeTypes.class,
		VideoOverlayTracker.class,
		VideoOverlayView.class,
		VideoOverlayViewModel.class,
		ViewControllerFactory.class,
		ViewFactory.class,
		WebViewAuthenticationFragment.class,
		WebOverlayView.class,
		WebViewUtils.class
},
		staticInjections = {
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
				PreflightModel.class,
				PreflightPublication.class,
				ProofingService.class,
				Publication.class,
				FilteredCollectionData.class,
				SharedResource.class,
				SignalingHashMap.class,
				SignalingArrayList.class,
				UnversionedReference.class,
				UriUtils.class,


		})
public class ApplicationModule {
	
	// region fields
	
	private MainApplication _app;
	
	// endregion
	
	// region constructors
	
	public ApplicationModule(MainApplication app) { _app = app; }

	// This constructor leaves _app null. The module adapter's newModule() builds instances this
	// way, but the providers that return or dereference _app only give usable values when the
	// module was built with the MainApplication constructor above.
	public ApplicationModule() { }
	
	// endregion
	
	// region Application tags
	
	@Provides
	Application provideApplication() { return _app; }
	
	// Returns the same object as provideApplication, bound under its concrete type so injected
	// callers can use MainApplication's own methods without a cast.
	@Provides
	MainApplication provideMainApplication() { return _app; }
	
	// Context is bound to the application object itself. An injected Context is therefore never an
	// Activity context and lives as long as the application does.
	@Provides
	Context provideContext() { return _app; }
	
	// This provider is not a singleton, so the graph is read from MainApplication on every
	// request. Injected code always receives whatever graph the application holds at that moment,
	// and can use it to inject or build further objects.
	@Provides
	ObjectGraph provideGraph() { return _app.getApplicationGraph(); }
	
	// This provider is not a singleton, so each injection asks the application for its Resources
	// again rather than keeping a copy from the first request.
	@Provides
	Resources provideResources() { return _app.getResources(); }
	
	// OrmLite creates the helper, not Dagger, so its @Inject fields are not filled automatically
	// and must be injected by hand after creation. @Singleton makes this method run once per
	// graph, so OrmLite's getHelper is reached only once through this binding.
	@Provides
	@Singleton
	ApplicationOpenHelper providesApplicationOpenHelper(Context appContext) {
		// Tells OrmLite's OpenHelperManager which helper class to create before the helper is
		// requested. getHelper is then asked for that same class, so the class registered and the
		// class requested agree.
		OpenHelperManager.setOpenHelperClass(ApplicationOpenHelper.class);
		
		// OpenHelperManager hands back its shared helper instance and counts this acquisition.
		// appContext is resolved from the Context binding, which is the application object, so the
		// helper is never tied to an Activity.
		ApplicationOpenHelper persistence = OpenHelperManager.getHelper(appContext, ApplicationOpenHelper.class);
		// Fills the helper's injected fields from the application graph; ApplicationOpenHelper
		// appears in the injects list so this call is accepted. getApplicationGraph() must already
		// return a non-null graph when this binding is first resolved.
		_app.getApplicationGraph().inject(persistence);
		// The helper is returned only after injection, so every consumer sees a fully injected
		// instance and never one whose fields are still empty.
		return persistence;
	}
	
	// endregion
	
	// region More Application tags
	
	@Provides
	@Singleton
	AnimatorSetFactory provideAnimatorSetFactory() { return new AnimatorSetFactory(); }
	
	// One ConnectivityManager system service instance is shared by every class that injects it
	// from this graph.
	@Provides
	@Singleton
	ConnectivityManager provideConnectivityManager() {
		// The context comes from the static MainApplication.getAppContext() rather than from _app.
		// This provider therefore depends on that static being set when it first runs, not on
		// which constructor built the module. The cast relies on CONNECTIVITY_SERVICE returning a
		// ConnectivityManager, as the platform defines it.
		return (ConnectivityManager) MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	// @Singleton means every consumer shares one ReferralMetrics object and whatever state it
	// holds, instead of each getting a fresh empty one.
	@Provides
	@Singleton
	ReferralMetrics provideReferralMetrics() { return new ReferralMetrics(); }
	
	// All scheduled work that injects ScheduledExecutorService from this graph shares this single
	// pool.
	@Provides
	@Singleton
	ScheduledExecutorService provideScheduledExecutor() {
		// The core size of 6 means at most six scheduled tasks run at the same time; further tasks
		// that fall due wait for a free thread. Threads come from
		// ThreadUtils.getNamedThreadFactory with the "ScheduledExecutor" label. Nothing in this
		// module shuts the pool down, so its threads stay alive as long as the pool is referenced.
		return Executors.newScheduledThreadPool(
				6, ThreadUtils.getNamedThreadFactory("ScheduledExecutor"));
	}
	
	// One OkHttpClient is built per graph, so every injecting caller shares the same connection
	// pool and request dispatcher.
	@Provides
	@Singleton
	OkHttpClient provideHttpClient() {
		// The client is built with OkHttp's defaults. No timeouts, interceptors or cache are set
		// here, so a change to network behaviour made in this method applies to every caller that
		// injects the client.
		return new OkHttpClient();
	}
	
	// Exposes the EntitlementService under the AuthenticationProvider interface. Code asking for
	// AuthenticationProvider receives an object from the EntitlementService binding, not a
	// separate implementation.
	@Provides
	@Singleton
	AuthenticationProvider provideAuthenticationProvider(EntitlementService entitlementService) {
		// The service is returned without any wrapping. Because this method is @Singleton, the
		// first EntitlementService obtained here is what the AuthenticationProvider key keeps
		// returning from then on.
		return entitlementService;
	}
	
	// One Jackson JsonFactory serves every parser and generator created through the graph. The
	// factory holds reusable configuration and symbol tables, so creating it once avoids
	// rebuilding them for each use.
	@Provides
	@Singleton
	JsonFactory provideJsonFactory() { return new JsonFactory(); }
	
	// The choice is made once per graph from SettingsService.getMarketplace(). For
	// Marketplace.GOOGLE a new GooglePurchasingService is created; for any other marketplace the
	// method returns null. Because the binding is @Singleton, that result is what every injection
	// of PurchasingService receives, so consumers must check for null before using it.
	@Provides
	@Singleton
	PurchasingService providePurchasingService(SettingsService settings) {
		// only the Google marketplace has a purchasing service
		return settings.getMarketplace() == Marketplace.GOOGLE ? new GooglePurchasingService()
				: null;
	}
	
	// endregion
}
