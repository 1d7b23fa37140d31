/*
 * Opens the collection that a CollectionActivity was started for. The constructor injects
 * dependencies, covers the content view with a splash screen and runs load on the background
 * executor. load refreshes the publication, resolves the element to show from the LoadAt,
 * refreshes its collection and works out whether a search found nothing and whether the reader is
 * entitled. show then runs on the UI thread to build the CollectionContext, add the collection or
 * a no-results message to the fragment's view, remove the splash screen and show the paywall if
 * needed.
 */
package cn.com.calrizo.furniture.collectionview.controller;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.R;
import cn.com.calrizo.furniture.auth.AuthenticationModel;
import cn.com.calrizo.furniture.collectionview.CollectionActivity;
import cn.com.calrizo.furniture.collectionview.CollectionContext;
import cn.com.calrizo.furniture.collectionview.CollectionFragment;
import cn.com.calrizo.furniture.collectionview.paywall.PaywallDialogFragment;
import cn.com.calrizo.furniture.collectionview.pinning.PinManager;
import cn.com.calrizo.furniture.content.MediaPlaybackManager;
import cn.com.calrizo.furniture.collectionview.view.SplashScreenView;
import cn.com.calrizo.furniture.content.MemoryManager;
import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.entitlement.EntitlementService;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.model.Publication;
import cn.com.calrizo.furniture.model.factory.EntityFactory;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.model.joins.UnversionedReference;
import cn.com.calrizo.furniture.model.vo.CollectionDescriptor;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationState;
import cn.com.calrizo.furniture.operation.article.ApplicationDownloadManager;
import cn.com.calrizo.furniture.operation.exceptions.OperationException;
import cn.com.calrizo.furniture.ViewerExceptionCode;
import cn.com.calrizo.furniture.placeholder.peekaboo.PeekabooManager;
import cn.com.calrizo.furniture.utils.NetworkUtils;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;
import cn.com.calrizo.furniture.utils.factories.ViewFactory;
import cn.com.calrizo.furniture.webview.DpsCordovaWebViewFactory;

import javax.inject.Inject;

/**
 * Controls the collection shown in a {@link CollectionActivity}: resolves the {@link LoadAt}, builds
 * the collection context and shows the collection's elements in the fragment.
 */
public class CollectionViewController {
    @Inject BackgroundExecutor _executor;
    @Inject EntityFactory _entityFactory;
    @Inject ViewFactory _viewFactory;
    @Inject ViewControllerFactory _controllerFactory;
    @Inject MemoryManager _memoryManager;
    @Inject ThreadUtils _threadUtils;
    @Inject MediaPlaybackManager _mediaManager;
    @Inject PeekabooManager _peekabooManager;
    @Inject NetworkUtils _networkUtils;
    @Inject EntitlementService _entitlementService;
    @Inject CollectionViewUtils _collectionViewUtils;
    @Inject ApplicationDownloadManager _applicationDownloadManager;
    @Inject AuthenticationModel _authenticationModel;
    @Inject DpsCordovaWebViewFactory _webViewFactory;
    @Inject PinManager _pinManager;

    private final CollectionActivity _activity;
    private final HudViewController _hudViewController;
    private final CollectionFragment _fragment;
    private final LoadAt _loadAt;

    private final SplashScreenView _splashScreen;

    public CollectionViewController(CollectionActivity activity, HudViewController hudViewController,
                                    CollectionFragment fragment, LoadAt loadAt) {
        // Injection comes first because the splash screen below is built with the injected view
        // factory.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _activity = activity;
        _hudViewController = hudViewController;
        _fragment = fragment;
        _loadAt = loadAt;

        // The splash screen covers the screen until the first collection is shown.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        _splashScreen = _viewFactory.createSplashScreenView(activity, content);
        // Added last to android.R.id.content, so it covers the activity's other content until show
        // removes it.
        content.addView(_splashScreen);

        // Refreshes block, so the whole load runs off the UI thread.
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    /**
     * Resolves the LoadAt to the element of the collection to show and refreshes that collection,
     * then shows it on the UI thread.
     */
    private void load() {
        try {
            final UnversionedReference<Publication> publication = MainApplication.getPublication();
            // The publication is refreshed before its top-level content is read, so the drawer
            // element comes from the refreshed publication.
            waitFor(publication.getCurrent().refresh());
            final CollectionElement drawerElement = publication.getCurrent().getTopLevelContent();
            final CollectionElement element = resolveCollectionElement(publication.getCurrent(), drawerElement);
            final Collection collection = (Collection) element.getContentElement();
            // A failed refresh does not stop the load: waitFor only logs it, and its throwable is
            // inspected next.
            Operation<?> refresh = waitFor(collection.refresh());
            // Only an OperationException carrying the search-no-results code counts as no results;
            // any other failure still shows the collection view.
            final boolean noResults = refresh.getThrowable() instanceof OperationException
                    && ((OperationException) refresh.getThrowable()).getErrorCode() == ViewerExceptionCode.SEARCH_COLLECTION_NO_RESULTS;
            // Collections other than FilteredCollection are always treated as entitled.
            final boolean entitled = !(collection instanceof FilteredCollection) || ((FilteredCollection) collection).isEntitled();
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    show(publication, drawerElement, element, noResults, entitled);
                }
            });
        } catch (Exception e) {
            // Any exception, including an interrupt or a failed lookup, ends here; show is then
            // not posted, so the splash screen stays in place.
            DpsLog.e(DpsLogCategory.MODEL, e, "Failed to load %s", _loadAt);
        }
    }

    private CollectionElement resolveCollectionElement(Publication publication, CollectionElement drawerElement) throws Exception {
        // Top-level content reuses the drawer element, a search creates a new search collection,
        // and any other type looks up a stored element by id.
        switch (_loadAt.getType()) {
            case LOAD_VIA_TOP_LEVEL_CONTENT:
                return drawerElement;
            case LOAD_VIA_SEARCH:
                CollectionDescriptor descriptor = new CollectionDescriptor();
                // For a search of red chair in a publication named mag, Uri.encode gives the href
                // /publication/mag/search/red%20chair.
                descriptor.readHref("/publication/" + publication.getName() + "/search/" + Uri.encode(_loadAt.getSearchString()));
                descriptor.isSearch = true;
                descriptor.searchKeyword = _loadAt.getSearchString();
                FilteredCollection search = (FilteredCollection) _entityFactory.getOrCreateEntity(descriptor);
                search.persist();
                // Held by the search itself, so that analytics track it as search results.
                CollectionElement element = new CollectionElement(search, search, 0, false);
                element.persist();
                return element;
            default:
                // Reads of collection elements are done under CollectionElement.DATABASE_LOCK.
                synchronized (CollectionElement.DATABASE_LOCK) {
                    return CollectionElement.getDao().queryForId(_loadAt.getCollectionElementId());
                }
        }
    }

    private static Operation<?> waitFor(Operation<?> operation) throws InterruptedException {
        operation.waitForCompletion();
        // Only a FAILED state is logged; the operation is returned either way so the caller can
        // read its state or throwable.
        if (operation.getState() == OperationState.FAILED) {
            DpsLog.w(DpsLogCategory.MODEL, operation.getThrowable(), "%s failed", operation.getThreadDescription());
        }
        return operation;
    }

    private void show(UnversionedReference<Publication> publication, CollectionElement drawerElement,
                      CollectionElement element, boolean noResults, boolean entitled) {
        // The context is built on the UI thread and handed to both the activity and the HUD before
        // any element view is created.
        CollectionContext context = _controllerFactory.createCollectionContext(_activity, _hudViewController,
                element, publication, drawerElement, _fragment, _applicationDownloadManager, false);
        _activity.setCollectionContext(context);
        _hudViewController.setCollectionContext(context);
        // Relies on the fragment's view already existing; Fragment.getView returns null before
        // onCreateView has run.
        ViewGroup collectionView = (ViewGroup) _fragment.getView();
        if (noResults) {
            TextView message = new TextView(_activity);
            // The message names the search string of the LoadAt.
            message.setText(_activity.getString(R.string.search_no_results, _loadAt.getSearchString()));
            collectionView.addView(message);
        } else {
            collectionView.addView(_controllerFactory.createEntityViewController(context, element, 0, 0, true, false).getView());
        }
        ((ViewGroup) _splashScreen.getParent()).removeView(_splashScreen);
        // The paywall is shown after the collection view is in place, so it appears over the
        // loaded content.
        if (!entitled) {
            PaywallDialogFragment.showDialog(_activity, (Collection) element.getContentElement());
        }
    }
}
