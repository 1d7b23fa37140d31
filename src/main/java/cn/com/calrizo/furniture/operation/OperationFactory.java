/*
 * Builds the operation objects the app runs for sign-in, article and shared-resource downloads and
 * parsing, refreshes, update checks, pinning, purging, purchases and prefetching. Almost every
 * create method follows the same order: construct the operation with its arguments, let the
 * application graph inject its members, call postConstruct(), then set an owner. The factory is a
 * singleton, so the services injected into its fields are shared by every operation it builds, and
 * some of them are passed straight into constructors. Some methods call the two-argument setOwner
 * with true and others call the one-argument form. createArticleDownloadAndParseOperationList and
 * createPrefetchCardOperationsList pass the factory itself to the list they build, so that list
 * can create its child operations through the same instance.
 */
package cn.com.calrizo.furniture.operation;

import cn.com.calrizo.furniture.analytics.CollectionEvents;
import cn.com.calrizo.furniture.analytics.SearchEvents;
import cn.com.calrizo.furniture.articlemodel.parser.ArticleManifestXmlReader;
import cn.com.calrizo.furniture.articlemodel.parser.ArticleXmlReader;
import cn.com.calrizo.furniture.articlemodel.parser.FolioXmlReader;
import cn.com.calrizo.furniture.articlemodel.parser.ManifestJsonReader;
import cn.com.calrizo.furniture.auth.AuthenticationModel;
import cn.com.calrizo.furniture.collectionview.controller.ArticleViewUtils;
import cn.com.calrizo.furniture.collectionview.controller.LoadAtTarget;
import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.downloadmanager.DpsDownloadManager;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.Card;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.ContentElement;
import cn.com.calrizo.furniture.model.Entity;
import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.model.Layout;
import cn.com.calrizo.furniture.model.Publication;
import cn.com.calrizo.furniture.model.Purgeable;
import cn.com.calrizo.furniture.model.SharedResource;
import cn.com.calrizo.furniture.model.joins.ArticleSharedResource;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.model.joins.UnversionedReference;
import cn.com.calrizo.furniture.operation.article.ArticleDownloadAndParseOperation;
import cn.com.calrizo.furniture.operation.article.ArticleDownloadAndParseOperationBucket;
import cn.com.calrizo.furniture.operation.article.ArticleDownloadAndParseOperationList;
import cn.com.calrizo.furniture.operation.article.ArticleSharedResourcesDownloadOperationList;
import cn.com.calrizo.furniture.operation.article.ArticleUpdateAndDownloadOperationList;
import cn.com.calrizo.furniture.operation.article.ArticleUpdateOperationList;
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
import cn.com.calrizo.furniture.operation.purge.AbstractPurgeOperation;
import cn.com.calrizo.furniture.operation.purge.ArticlePurgeOperation;
import cn.com.calrizo.furniture.operation.purge.CollectionPurgeOperation;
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
import cn.com.calrizo.furniture.signal.SignalFactory;
import cn.com.calrizo.furniture.signal.collection.ISignalingPagedChunk;
import cn.com.calrizo.furniture.utils.DatabaseUtils;
import cn.com.calrizo.furniture.utils.DeviceUtils;
import cn.com.calrizo.furniture.utils.DownloadAndParseArticlesJsonOperation;
import cn.com.calrizo.furniture.utils.DpsActivity;
import cn.com.calrizo.furniture.utils.FileUtils;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;
import cn.com.calrizo.furniture.utils.factories.StreamFactory;

import dagger.ObjectGraph;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Factory for creating operations.
 */
@Singleton
public class OperationFactory {
    /**
     * The no-argument constructor lets the injection adapter create the instance before filling
     * the fields below. Every service field is null until members injection finishes, so no create
     * method can work before then.
     */
    @Inject
    public OperationFactory() {
    }

    @Inject
    ObjectGraph _applicationGraph;
    /**
     * Passed to the six download-type constructors: XML and JSON manifest download, article
     * download and parse, shared-resource JSON download, shared-resource download, and browse-page
     * pinning.
     */
    @Inject
    DpsDownloadManager _downloadManager;
    /**
     * Passed to the same six download-type constructors as the download manager.
     */
    @Inject
    ThreadUtils _threadUtils;
    /**
     * Together with _streamFactory, this goes only to the parse-type operations and to the article
     * download-and-parse operation.
     */
    @Inject
    FileUtils _fileUtils;
    /**
     * Used by exactly one operation, the browse-page pin built in
     * createPinCollectionBrowsePageOperation.
     */
    @Inject
    DeviceUtils _deviceUtils;
    @Inject
    StreamFactory _streamFactory;
    /**
     * Each parse operation receives the reader for its format. The article XML reader and the
     * folio XML reader go to article download-and-parse, the manifest XML reader goes to the
     * manifest XML parse, and the JSON reader is shared by the article manifest parse and the
     * shared-resource JSON parse.
     */
    @Inject
    ArticleXmlReader _articleXmlReader;
    @Inject
    FolioXmlReader _folioXmlReader;
    @Inject
    ArticleManifestXmlReader _manifestXmlReader;
    @Inject
    ManifestJsonReader _manifestJsonReader;
    /**
     * Passed only to the shared-resource JSON download, the shared-resource download and the
     * browse-page pin.
     */
    @Inject
    BackgroundExecutor _executor;
    /**
     * Passed to each of the six download-type constructors, alongside the download manager and the
     * thread utilities.
     */
    @Inject
    SettingsService _settingsService;
    /**
     * Used only by the manifest XML parse; the JSON parse operations do not receive it.
     */
    @Inject
    DatabaseUtils _databaseUtils;
    /**
     * Used only by createArticleDownloadAndParse.
     */
    @Inject
    ArticleViewUtils _articleViewUtils;
    /**
     * Used only by createPinCollectionArticlesOperation.
     */
    @Inject
    SignalFactory _signalFactory;
    /**
     * Together with _collectionEvents, this is passed only to the search refresh operation.
     */
    @Inject
    SearchEvents _searchEvents;
    @Inject
    CollectionEvents _collectionEvents;

    /**
     * The user name and password are given to the constructor, so they are already held before the
     * graph injects members and before postConstruct() runs. The owner is set last, using the
     * one-argument setOwner.
     */
    public SignInOperation createSignIn(final AuthenticationModel owner, final String userName, final String password) {
        final SignInOperation signInOperation = new SignInOperation(userName, password);
        _applicationGraph.inject(signInOperation);
        // postConstruct() runs only after inject() has filled the instance's members. Swapping
        // these two lines would let it run while those injected fields are still unset.
        signInOperation.postConstruct();
        signInOperation.setOwner(owner);
        return signInOperation;
    }

    /**
     * Follows the same construct, inject, postConstruct and one-argument setOwner order as
     * createSignIn, but takes no credentials.
     */
    public SignOutOperation createSignOut(final AuthenticationModel owner) {
        final SignOutOperation signOutOperation = new SignOutOperation();
        _applicationGraph.inject(signOutOperation);
        signOutOperation.postConstruct();
        signOutOperation.setOwner(owner);
        return signOutOperation;
    }

    /**
     * This is the only operation in the factory that receives DatabaseUtils, next to the file
     * utilities, stream factory and manifest XML reader. The article is made owner with the true
     * flag.
     */
    public ManifestXmlParseOperation createManifestXmlParse(final Article article) {
        final ManifestXmlParseOperation manifestXmlParseOperation = new ManifestXmlParseOperation(article, _fileUtils, _databaseUtils, _streamFactory, _manifestXmlReader);
        _applicationGraph.inject(manifestXmlParseOperation);
        manifestXmlParseOperation.postConstruct();
        manifestXmlParseOperation.setOwner(article, true);
        return manifestXmlParseOperation;
    }

    /**
     * The collection goes to the constructor together with the article, but only the article
     * becomes the owner. An IOException thrown during these steps propagates to the caller and no
     * operation is returned.
     */
    public ManifestXmlDownloadOperation createManifestXmlDownload(final Article article, final Collection collection) throws IOException {
        final ManifestXmlDownloadOperation manifestXmlDownloadOperation = new ManifestXmlDownloadOperation(article, collection, _downloadManager, _threadUtils, _settingsService);
        _applicationGraph.inject(manifestXmlDownloadOperation);
        manifestXmlDownloadOperation.postConstruct();
        manifestXmlDownloadOperation.setOwner(article, true);
        return manifestXmlDownloadOperation;
    }

    /**
     * Create an operation for downloading and parsing an article.
     *
     * @param article
     * @param progressListener
     * @return
     */
    public ArticleDownloadAndParseOperation createArticleDownloadAndParse(final Article article, final FileListDownloadOperation.DownloadTaskProgressListener progressListener) throws IOException {
        // The constructor takes ten arguments: the article, the progress listener and eight
        // services from this factory. The graph injection that follows still runs on top of those
        // constructor-supplied services.
        final ArticleDownloadAndParseOperation articleDownloadAndParseOperation = new ArticleDownloadAndParseOperation(article, progressListener, _downloadManager, _threadUtils, _settingsService, _fileUtils, _streamFactory, _articleXmlReader, _folioXmlReader, _articleViewUtils);
        _applicationGraph.inject(articleDownloadAndParseOperation);
        articleDownloadAndParseOperation.postConstruct();
        articleDownloadAndParseOperation.setOwner(article, true);
        return articleDownloadAndParseOperation;
    }

    /**
     * Create an operation for refreshing an entity.
     *
     * @param entity
     * @return
     */
    public EntityRefreshOperation createEntityRefreshOperation(final Entity<?> entity) {
        // Accepts an Entity with any type argument and makes that same entity the owner with the
        // true flag.
        final EntityRefreshOperation entityRefreshOperation = new EntityRefreshOperation(entity);
        _applicationGraph.inject(entityRefreshOperation);
        entityRefreshOperation.postConstruct();
        entityRefreshOperation.setOwner(entity, true);
        return entityRefreshOperation;
    }

    /**
     * Create an operation for refreshing a collection.
     *
     * @param collection
     * @return
     */
    public CollectionRefreshOperation createCollectionRefreshOperation(final Collection collection) {
        // The collection is both the constructor argument and the owner.
        final CollectionRefreshOperation collectionRefreshOperation = new CollectionRefreshOperation(collection);
        _applicationGraph.inject(collectionRefreshOperation);
        collectionRefreshOperation.postConstruct();
        collectionRefreshOperation.setOwner(collection, true);
        return collectionRefreshOperation;
    }
    /**
     * Create an operation for refreshing a search collection.
     *
     * @param collection
     * @return
     */
    public SearchRefreshOperation createSearchRefreshOperation(final Collection collection) {
        // Differs from the plain collection refresh only in the search and collection event
        // services it passes to the constructor.
        final SearchRefreshOperation searchRefreshOperation = new SearchRefreshOperation(collection, _searchEvents, _collectionEvents);
        _applicationGraph.inject(searchRefreshOperation);
        searchRefreshOperation.postConstruct();
        searchRefreshOperation.setOwner(collection, true);
        return searchRefreshOperation;
    }

    /**
     * Follows the same construct, inject, postConstruct and setOwner(…, true) order, with the
     * layout as the owner.
     */
    public LayoutRefreshOperation createLayoutRefreshOperation(final Layout layout) {
        final LayoutRefreshOperation layoutRefreshOperation = new LayoutRefreshOperation(layout);
        _applicationGraph.inject(layoutRefreshOperation);
        layoutRefreshOperation.postConstruct();
        layoutRefreshOperation.setOwner(layout, true);
        return layoutRefreshOperation;
    }

    /**
     * Create an operation for checking an entity for updates.
     *
     * @param entity
     * @return
     */
    public EntityUpdateCheckOperation createEntityUpdateCheckOperation(final UnversionedReference<?> entity) {
        // The diamond infers the type argument from the reference, but the variable and the return
        // value use the raw EntityUpdateCheckOperation type.
        final EntityUpdateCheckOperation entityUpdateCheckOperation = new EntityUpdateCheckOperation<>(entity);
        _applicationGraph.inject(entityUpdateCheckOperation);
        entityUpdateCheckOperation.postConstruct();
        entityUpdateCheckOperation.setOwner(entity, true);
        return entityUpdateCheckOperation;
    }

    /**
     * Create an operation for checking a publication for updates.
     *
     * @param publication
     * @return
     */
    public PublicationUpdateCheckOperation createPublicationUpdateCheckOperation(final UnversionedReference<Publication> publication) {
        // The owner is the unversioned publication reference as given, not a resolved Publication.
        final PublicationUpdateCheckOperation publicationUpdateCheckOperation = new PublicationUpdateCheckOperation(publication);
        _applicationGraph.inject(publicationUpdateCheckOperation);
        publicationUpdateCheckOperation.postConstruct();
        publicationUpdateCheckOperation.setOwner(publication, true);
        return publicationUpdateCheckOperation;
    }

    /**
     * Create an operation for checking a collection for updates.
     *
     * @param collection
     * @param isTopLevelCollection
     * @param forceVisibilityCheck
     * @return
     */
    public CollectionUpdateCheckOperation createCollectionUpdateCheckOperation(final UnversionedReference<FilteredCollection> collection, final boolean isTopLevelCollection, final boolean forceVisibilityCheck) {
        // Both flags are passed unchanged to the constructor; this factory does not read them. The
        // reference itself becomes the owner.
        final CollectionUpdateCheckOperation collectionUpdateCheckOperation = new CollectionUpdateCheckOperation(collection, isTopLevelCollection, forceVisibilityCheck);
        _applicationGraph.inject(collectionUpdateCheckOperation);
        collectionUpdateCheckOperation.postConstruct();
        collectionUpdateCheckOperation.setOwner(collection, true);
        return collectionUpdateCheckOperation;
    }

    public CollectionVisibilityCheckOperation createCollectionVisibilityCheckOperation(final UnversionedReference<FilteredCollection> collection) {
        // Takes the same kind of reference as the update check but no flags. The reference is the
        // owner.
        final CollectionVisibilityCheckOperation op = new CollectionVisibilityCheckOperation(collection);
        _applicationGraph.inject(op);
        op.postConstruct();
        op.setOwner(collection, true);
        return op;
    }

    /**
     * Create an operation for loading more elements of a paged chunk.
     *
     * @param elements   The elements to load more.
     * @param loadOption The way to load.
     * @return
     */
    public CollectionLoadMoreElementsOperation createCollectionLoadMoreElementsOperation(final ISignalingPagedChunk elements, final ISignalingPagedChunk.LoadMoreOption loadOption) {
        // Both the chunk and the load option go to the constructor. The owner is the paged chunk
        // itself rather than any collection.
        final CollectionLoadMoreElementsOperation collectionLoadMoreElementsOperation = new CollectionLoadMoreElementsOperation(elements, loadOption);
        _applicationGraph.inject(collectionLoadMoreElementsOperation);
        collectionLoadMoreElementsOperation.postConstruct();
        collectionLoadMoreElementsOperation.setOwner(elements, true);
        return collectionLoadMoreElementsOperation;
    }

    /**
     * Create an operation for loading the elements of a collection.
     *
     * @param collection
     * @param loadAtTarget
     * @return
     */
    public CollectionLoadElementsOperation createCollectionLoadElementsOperation(final Collection collection, final LoadAtTarget loadAtTarget) {
        // The load target is passed through unchanged, and the collection becomes the owner.
        final CollectionLoadElementsOperation collectionLoadElementsOperation = new CollectionLoadElementsOperation(collection, loadAtTarget);
        _applicationGraph.inject(collectionLoadElementsOperation);
        collectionLoadElementsOperation.postConstruct();
        collectionLoadElementsOperation.setOwner(collection, true);
        return collectionLoadElementsOperation;
    }

    /**
     * Create a list for updating and downloading an article.
     *
     * @param collection
     * @param collectionElement
     * @param article
     * @param isPrefetch        Whether the article is being prefetched.
     * @return
     */
    public OperationList createArticleUpdateAndDownloadOperationList(final Collection collection, final CollectionElement collectionElement, final Article article, final boolean isPrefetch) {
        // The collection, element, article and prefetch flag all go to the constructor. Only the
        // article becomes the owner, set with the one-argument form that the list and bucket types
        // here use.
        final ArticleUpdateAndDownloadOperationList articleUpdateAndDownloadOperationList = new ArticleUpdateAndDownloadOperationList(collection, collectionElement, article, isPrefetch);
        _applicationGraph.inject(articleUpdateAndDownloadOperationList);
        articleUpdateAndDownloadOperationList.postConstruct();
        articleUpdateAndDownloadOperationList.setOwner(article);
        return articleUpdateAndDownloadOperationList;
    }

    /**
     * Create a list for updating an article.
     *
     * @param article
     * @param collection
     * @return
     */
    public OperationList createArticleUpdateOperationList(final Article article, final Collection collection) {
        // Takes the article first and the collection second, and passes them to the constructor in
        // that same order.
        final ArticleUpdateOperationList articleUpdateOperationList = new ArticleUpdateOperationList(article, collection);
        _applicationGraph.inject(articleUpdateOperationList);
        articleUpdateOperationList.postConstruct();
        articleUpdateOperationList.setOwner(article);
        return articleUpdateOperationList;
    }

    /**
     * Create an operation bucket for downloading and parsing an article.
     *
     * @param article
     * @param collectionElement
     * @param isPrefetch        Whether the article is being prefetched.
     * @return
     */
    public OperationBucket createArticleDownloadAndParseOperationBucket(final Article article, final CollectionElement collectionElement, final boolean isPrefetch) {
        // The argument order changes here: this method takes the article before the element, but
        // the constructor expects the element first, then the article, then the flag. Keep this
        // order when editing.
        final ArticleDownloadAndParseOperationBucket articleDownloadAndParseOperationBucket = new ArticleDownloadAndParseOperationBucket(collectionElement, article, isPrefetch);
        _applicationGraph.inject(articleDownloadAndParseOperationBucket);
        articleDownloadAndParseOperationBucket.postConstruct();
        articleDownloadAndParseOperationBucket.setOwner(article);
        return articleDownloadAndParseOperationBucket;
    }

    /**
     * Create an operation list for downloading and parsing an article.
     *
     * @param article
     * @param collectionElement
     * @param progressListener
     * @param isPrefetch        Whether the article is being prefetched.
     * @return
     */
    public OperationList createArticleDownloadAndParseOperationList(final Article article, final CollectionElement collectionElement, final FileListDownloadOperation.DownloadTaskProgressListener progressListener, final boolean isPrefetch) {
        // Passing this lets the list request its child operations from this same factory, so they
        // share the factory's services and its construct, inject and setOwner order.
        final ArticleDownloadAndParseOperationList articleDownloadAndParseOperationList = new ArticleDownloadAndParseOperationList(article, collectionElement, progressListener, isPrefetch, this);
        _applicationGraph.inject(articleDownloadAndParseOperationList);
        articleDownloadAndParseOperationList.postConstruct();
        articleDownloadAndParseOperationList.setOwner(article);
        return articleDownloadAndParseOperationList;
    }

    /**
     * Create an operation for purging a purgeable object.
     *
     * @param purgeable
     * @return
     */
    public AbstractPurgeOperation createPurgeOperation(final Purgeable purgeable) {
        final AbstractPurgeOperation op;
        // The subclass is chosen by runtime type, testing Article, then SharedResource, then
        // Collection, and the first match wins. For example, a SharedResource fails the Article
        // test and gets a SharedResourcePurgeOperation. The Collection branch casts to
        // FilteredCollection. An unmatched type throws IllegalArgumentException before anything is
        // injected. A null argument matches no test, so getClass() throws NullPointerException
        // instead.
        if (purgeable instanceof Article)
            op = new ArticlePurgeOperation((Article) purgeable);
        else if (purgeable instanceof SharedResource)
            op = new SharedResourcePurgeOperation((SharedResource) purgeable);
        else if (purgeable instanceof Collection)
            op = new CollectionPurgeOperation((FilteredCollection) purgeable);
        else
            throw new IllegalArgumentException("Unhandled purgeable type " + purgeable.getClass().getSimpleName());

        // Whichever subclass was chosen goes through the same inject, postConstruct and owner
        // steps through the AbstractPurgeOperation type.
        _applicationGraph.inject(op);
        op.postConstruct();
        op.setOwner(purgeable, true);

        return op;
    }

    /**
     * Create an operation for updating the accessed time of a purgeable object.
     *
     * @param purgeable
     * @param accessedTime
     * @return
     */
    public UpdateAccessedTimeOperation createUpdateAccessedTimeOperation(final Purgeable purgeable, final long accessedTime) {
        // The accessed time is passed to the constructor unchanged; nothing here checks its range
        // or sign.
        final UpdateAccessedTimeOperation op = new UpdateAccessedTimeOperation(purgeable, accessedTime);
        _applicationGraph.inject(op);
        op.postConstruct();
        op.setOwner(purgeable, true);
        return op;
    }

    /**
     * Create an operation for refreshing the entitlements.
     *
     * @param contentElement
     * @return
     */
    public RefreshEntitlementsOperation createRefreshEntitlementsOperation(final ContentElement<?> contentElement) {
        // Accepts a content element of any type and makes it the owner with the true flag.
        final RefreshEntitlementsOperation refreshEntitlementsOperation = new RefreshEntitlementsOperation(contentElement);
        _applicationGraph.inject(refreshEntitlementsOperation);
        refreshEntitlementsOperation.postConstruct();
        refreshEntitlementsOperation.setOwner(contentElement, true);
        return refreshEntitlementsOperation;
    }

    /**
     * Create an operation for refreshing the offers for a content element.
     *
     * @param contentElement
     * @return
     */
    public RefreshOffersOperation createRefreshOffersOperation(final ContentElement<?> contentElement) {
        // Unlike the entitlements refresh above, this uses the one-argument setOwner, even though
        // it takes the same kind of argument.
        final RefreshOffersOperation refreshOffersOperation = new RefreshOffersOperation(contentElement);
        _applicationGraph.inject(refreshOffersOperation);
        refreshOffersOperation.postConstruct();
        refreshOffersOperation.setOwner(contentElement);
        return refreshOffersOperation;
    }

    /**
     * Create an operation for purchasing a content element.
     *
     * @param contentElement
     * @param productId
     * @param activity
     * @return
     */
    public PurchaseOperation createPurchaseOperation(final ContentElement<?> contentElement, final String productId, final DpsActivity activity) {
        // The product id and activity go straight to the constructor and are not checked here. The
        // content element is the owner with the true flag.
        final PurchaseOperation purchaseOperation = new PurchaseOperation(contentElement, productId, activity);
        _applicationGraph.inject(purchaseOperation);
        purchaseOperation.postConstruct();
        purchaseOperation.setOwner(contentElement, true);
        return purchaseOperation;
    }

    /**
     * Create an operation for refreshing the product ids associated with an article.
     *
     * @param article
     * @return
     */
    public RefreshProductIdsOperation createRefreshProductIdsOperation(final Article article) {
        // The article is both the constructor argument and the owner with the true flag.
        final RefreshProductIdsOperation refreshProductIdsOperation = new RefreshProductIdsOperation(article);
        _applicationGraph.inject(refreshProductIdsOperation);
        refreshProductIdsOperation.postConstruct();
        refreshProductIdsOperation.setOwner(article, true);
        return refreshProductIdsOperation;
    }

    /**
     * Create an operation for downloading the shared resources referenced by an article.
     *
     * @param article
     * @param collectionElement
     * @param progressListener
     * @param isPrefetch        Whether the article is being prefetched.
     * @return
     */
    public OperationList createArticleSharedResourcesDownloadOperationList(final Article article, final CollectionElement collectionElement, final FileListDownloadOperation.DownloadTaskProgressListener progressListener, final boolean isPrefetch) {
        // Takes the same four arguments as the article download-and-parse list but does not pass
        // this factory to the constructor.
        final ArticleSharedResourcesDownloadOperationList articleSharedResourcesDownloadOperationList = new ArticleSharedResourcesDownloadOperationList(article, collectionElement, progressListener, isPrefetch);
        _applicationGraph.inject(articleSharedResourcesDownloadOperationList);
        articleSharedResourcesDownloadOperationList.postConstruct();
        articleSharedResourcesDownloadOperationList.setOwner(article);
        return articleSharedResourcesDownloadOperationList;
    }

    /**
     * Create an operation for downloading an article manifest.json file.
     *
     * @param article
     * @param collection
     * @return
     */
    public ManifestJsonDownloadOperation createManifestJsonDownloadOperation(final Article article, final Collection collection) throws IOException {
        // Receives the same services as the XML manifest download. However, it sets the owner with
        // the one-argument form, whereas that download passes true.
        final ManifestJsonDownloadOperation manifestJsonDownloadOperation = new ManifestJsonDownloadOperation(article, collection, _downloadManager, _threadUtils, _settingsService);
        _applicationGraph.inject(manifestJsonDownloadOperation);
        manifestJsonDownloadOperation.postConstruct();
        manifestJsonDownloadOperation.setOwner(article);
        return manifestJsonDownloadOperation;
    }

    /**
     * Create an operation for parsing an article manifest.json file.
     *
     * @param article
     * @return
     */
    public ManifestJsonParseOperation createManifestJsonParseOperation(final Article article) {
        // Unlike the XML manifest parse, this gets no DatabaseUtils. It uses the manifest JSON
        // reader, which it shares with the shared-resource JSON parse.
        final ManifestJsonParseOperation manifestJsonParseOperation = new ManifestJsonParseOperation(article, _fileUtils, _streamFactory, _manifestJsonReader);
        _applicationGraph.inject(manifestJsonParseOperation);
        manifestJsonParseOperation.postConstruct();
        manifestJsonParseOperation.setOwner(article);
        return manifestJsonParseOperation;
    }

    /**
     * Create an operation bucket for downloading an article's shared resources.
     *
     * @param collection
     * @param article
     * @param progressListener
     * @return
     */
    public SharedResourcesDownloadOperationBucket createSharedResourcesDownloadOperationBucket(final Collection collection, final Article article, final FileListDownloadOperation.DownloadTaskProgressListener progressListener) {
        // Passes the collection, article and listener to the constructor in the same order they
        // are received, and makes the article the owner.
        final SharedResourcesDownloadOperationBucket sharedResourcesDownloadOperationBucket = new SharedResourcesDownloadOperationBucket(collection, article, progressListener);
        _applicationGraph.inject(sharedResourcesDownloadOperationBucket);
        sharedResourcesDownloadOperationBucket.postConstruct();
        sharedResourcesDownloadOperationBucket.setOwner(article);
        return sharedResourcesDownloadOperationBucket;
    }

    /**
     * Create an operation list for downloading a shared resource.
     *
     * @param collection
     * @param articleSharedResource
     * @param progressListener
     * @return
     */
    public SharedResourceDownloadOperationList createSharedResourceDownloadOperationList(final Collection collection, final ArticleSharedResource articleSharedResource, final FileListDownloadOperation.DownloadTaskProgressListener progressListener) {
        // The owner is the article-to-resource join object rather than the article or the resource
        // itself.
        final SharedResourceDownloadOperationList sharedResourceDownloadOperationList = new SharedResourceDownloadOperationList(collection, articleSharedResource, progressListener);
        _applicationGraph.inject(sharedResourceDownloadOperationList);
        sharedResourceDownloadOperationList.postConstruct();
        sharedResourceDownloadOperationList.setOwner(articleSharedResource);
        return sharedResourceDownloadOperationList;
    }

    /**
     * Create an operation for downloading a shared resource manifest.
     *
     * @param collection
     * @param article
     * @param sharedResource
     * @return
     * @throws IOException
     */
    public SharedResourceJsonDownloadOperation createSharedResourceJsonDownloadOperation(final Collection collection, final Article article, final SharedResource sharedResource) throws IOException {
        // Compared with the article manifest downloads, this also receives the background
        // executor, which the constructor takes after the thread utilities.
        final SharedResourceJsonDownloadOperation sharedResourceJsonDownloadOperation = new SharedResourceJsonDownloadOperation(collection, article, sharedResource, _downloadManager, _threadUtils, _executor, _settingsService);
        _applicationGraph.inject(sharedResourceJsonDownloadOperation);
        sharedResourceJsonDownloadOperation.postConstruct();
        sharedResourceJsonDownloadOperation.setOwner(sharedResource, true);
        return sharedResourceJsonDownloadOperation;
    }

    /**
     * Create an operation for parsing a shared resource manifest json.
     *
     * @param sharedResource
     * @return
     */
    public SharedResourceJsonParseOperation createSharedResourceJsonParseOperation(final SharedResource sharedResource) {
        // Uses the same file, stream and JSON reader services as the article manifest JSON parse,
        // and makes the shared resource the owner.
        final SharedResourceJsonParseOperation sharedResourceJsonParseOperation = new SharedResourceJsonParseOperation(sharedResource, _fileUtils, _streamFactory, _manifestJsonReader);
        _applicationGraph.inject(sharedResourceJsonParseOperation);
        sharedResourceJsonParseOperation.postConstruct();
        sharedResourceJsonParseOperation.setOwner(sharedResource, true);
        return sharedResourceJsonParseOperation;
    }

    /**
     * Create an operation for downloading a shared resource.
     *
     * @param sharedResource
     * @param progressListener
     * @return
     * @throws IOException
     */
    public SharedResourceDownloadOperation createSharedResourceDownloadOperation(final SharedResource sharedResource, final FileListDownloadOperation.DownloadTaskProgressListener progressListener) throws IOException {
        // This constructor takes the executor before the thread utilities, the reverse of the
        // shared-resource JSON download above. Check the order when changing either call.
        final SharedResourceDownloadOperation sharedResourceDownloadOperation = new SharedResourceDownloadOperation(sharedResource, progressListener, _downloadManager, _executor, _threadUtils, _settingsService);
        _applicationGraph.inject(sharedResourceDownloadOperation);
        sharedResourceDownloadOperation.postConstruct();
        sharedResourceDownloadOperation.setOwner(sharedResource, true);
        return sharedResourceDownloadOperation;
    }

    /**
     * Create an operation for setting the shared resources for an article.
     *
     * @param article
     * @return
     */
    public SetArticleSharedResourcesOperation createSetArticleSharedResourcesOperation(final Article article) {
        // The article is the only argument and the owner with the true flag.
        final SetArticleSharedResourcesOperation setArticleSharedResourcesOperation = new SetArticleSharedResourcesOperation(article);
        _applicationGraph.inject(setArticleSharedResourcesOperation);
        setArticleSharedResourcesOperation.postConstruct();
        setArticleSharedResourcesOperation.setOwner(article, true);
        return setArticleSharedResourcesOperation;
    }

    /**
     * Create an operation for pinning the browse page for a collection.
     *
     * @param collection
     * @param progressListener
     * @return
     * @throws IOException
     */
    public PinCollectionBrowsePageOperation createPinCollectionBrowsePageOperation(final FilteredCollection collection, final FileListDownloadOperation.DownloadTaskProgressListener progressListener) throws IOException {
        // The only operation here that receives DeviceUtils, in addition to the five download
        // services. An IOException from these steps propagates to the caller.
        final PinCollectionBrowsePageOperation pinCollectionBrowsePageOperation = new PinCollectionBrowsePageOperation(collection, progressListener, _downloadManager, _executor, _threadUtils, _settingsService, _deviceUtils);
        _applicationGraph.inject(pinCollectionBrowsePageOperation);
        pinCollectionBrowsePageOperation.postConstruct();
        pinCollectionBrowsePageOperation.setOwner(collection, true);
        return pinCollectionBrowsePageOperation;
    }

    /**
     * Create an operation list for pinning a collection.
     *
     * @param collectionElement
     * @param collection
     * @return
     */
    public PinCollectionOperationList createPinCollectionOperationList(final CollectionElement collectionElement, final FilteredCollection collection) {
        // The element and the collection go to the constructor in that order. Only the collection
        // becomes the owner, set with the one-argument form.
        final PinCollectionOperationList pinCollectionOperationList = new PinCollectionOperationList(collectionElement, collection);
        _applicationGraph.inject(pinCollectionOperationList);
        pinCollectionOperationList.postConstruct();
        pinCollectionOperationList.setOwner(collection);
        return pinCollectionOperationList;
    }

    /**
     * Create an operation for setting a collection's pin state to pin in progress.
     *
     * @param collection
     * @return
     */
    public SetPinInProgressOperation createSetCollectionPinInProgressOperation(final FilteredCollection collection) {
        // This and the next three methods each wrap one FilteredCollection and make it the owner
        // with the true flag. They differ only in which pin-state operation they construct.
        final SetPinInProgressOperation setPinInProgressOperation = new SetPinInProgressOperation(collection);
        _applicationGraph.inject(setPinInProgressOperation);
        setPinInProgressOperation.postConstruct();
        setPinInProgressOperation.setOwner(collection, true);
        return setPinInProgressOperation;
    }

    /**
     * Create an operation for setting a collection's pin state to pinned.
     *
     * @param collection
     * @return
     */
    public SetPinnedOperation createSetCollectionPinnedOperation(final FilteredCollection collection) {
        // Same shape as the pin-in-progress operation above, producing a SetPinnedOperation.
        final SetPinnedOperation setPinnedOperation = new SetPinnedOperation(collection);
        _applicationGraph.inject(setPinnedOperation);
        setPinnedOperation.postConstruct();
        setPinnedOperation.setOwner(collection, true);
        return setPinnedOperation;
    }

    /**
     * Create an operation for setting a collection's pin state to pinned with error.
     *
     * @param collection
     * @return
     */
    public SetPinnedWithErrorOperation createSetCollectionPinnedWithErrorOperation(final FilteredCollection collection) {
        // Same shape again, producing a SetPinnedWithErrorOperation.
        final SetPinnedWithErrorOperation setPinnedWithErrorOperation = new SetPinnedWithErrorOperation(collection);
        _applicationGraph.inject(setPinnedWithErrorOperation);
        setPinnedWithErrorOperation.postConstruct();
        setPinnedWithErrorOperation.setOwner(collection, true);
        return setPinnedWithErrorOperation;
    }

    /**
     * Create an operation for clearing the pin flags of a collection.
     *
     * @param collection
     * @return
     */
    public ClearPinFlagsOperation createClearPinFlagsOperation(final FilteredCollection collection) {
        // Same shape again, producing a ClearPinFlagsOperation.
        final ClearPinFlagsOperation clearPinFlagsOperation = new ClearPinFlagsOperation(collection);
        _applicationGraph.inject(clearPinFlagsOperation);
        clearPinFlagsOperation.postConstruct();
        clearPinFlagsOperation.setOwner(collection, true);
        return clearPinFlagsOperation;
    }

    /**
     * Create an operation for pinning a collection's articles.
     *
     * @param collectionElement
     * @param collection
     * @return
     */
    public PinCollectionArticlesOperation createPinCollectionArticlesOperation(final CollectionElement collectionElement, final FilteredCollection collection) {
        // The only operation given the signal factory through its constructor.
        final PinCollectionArticlesOperation pinCollectionArticlesOperation = new PinCollectionArticlesOperation(collectionElement, collection, _signalFactory);
        _applicationGraph.inject(pinCollectionArticlesOperation);
        pinCollectionArticlesOperation.postConstruct();
        pinCollectionArticlesOperation.setOwner(collection, true);
        return pinCollectionArticlesOperation;
    }

    /**
     * Create an operation for pinning a collection's paged chunks.
     *
     * @param collection
     * @return
     */
    public PinCollectionPagedChunksOperation createPinCollectionPagedChunksOperation(final FilteredCollection collection) {
        // Takes only the collection, which is also its owner.
        final PinCollectionPagedChunksOperation pinCollectionPagedChunksOperation = new PinCollectionPagedChunksOperation(collection);
        _applicationGraph.inject(pinCollectionPagedChunksOperation);
        pinCollectionPagedChunksOperation.postConstruct();
        pinCollectionPagedChunksOperation.setOwner(collection, true);
        return pinCollectionPagedChunksOperation;
    }

    /**
     * Create an operation for unpinning a collection.
     *
     * @param collection
     * @return
     */
    public UnpinCollectionOperation createUnpinCollectionOperation(final FilteredCollection collection) {
        // Takes only the collection, which is also its owner.
        final UnpinCollectionOperation unpinCollectionOperation = new UnpinCollectionOperation(collection);
        _applicationGraph.inject(unpinCollectionOperation);
        unpinCollectionOperation.postConstruct();
        unpinCollectionOperation.setOwner(collection, true);
        return unpinCollectionOperation;
    }

    /**
     * Create an operation bucket for downloading collection elements.
     *
     * @param collectionElement
     * @param filteredCollection
     * @return
     */
    public OperationBucket createCollectionElementsDownloadOperationBucket(final CollectionElement collectionElement, final FilteredCollection filteredCollection) {
        // The owner is the filtered collection, not the element, and it is set with the
        // one-argument form.
        final CollectionElementsDownloadOperationBucket collectionElementsDownloadOperationBucket = new CollectionElementsDownloadOperationBucket(collectionElement, filteredCollection);
        _applicationGraph.inject(collectionElementsDownloadOperationBucket);
        collectionElementsDownloadOperationBucket.postConstruct();
        collectionElementsDownloadOperationBucket.setOwner(filteredCollection);
        return collectionElementsDownloadOperationBucket;
    }

    /**
     * Create an operation list for prefetching a card's content.
     *
     * @param card
     * @return
     */
    public OperationList createPrefetchCardOperationsList(final Card card) {
        // Passing this lets the list build its child operations through this factory. The card
        // must be non-null, because its content element is read to become the owner.
        final PrefetchCardOperationList prefetchCardOperationList = new PrefetchCardOperationList(card, this);
        _applicationGraph.inject(prefetchCardOperationList);
        prefetchCardOperationList.postConstruct();
        prefetchCardOperationList.setOwner(card.getContentElement());
        return prefetchCardOperationList;
    }

    /**
     * Create a download and parse articles.json file operation.
     *
     * @return
     */
    public DownloadAndParseArticlesJsonOperation createDownloadAndParseArticlesJsonOperation() {
        // Unlike every other method here, this only injects members: it never calls
        // postConstruct() and never sets an owner before returning the operation.
        final DownloadAndParseArticlesJsonOperation downloadAndParseArticlesJsonOperation = new DownloadAndParseArticlesJsonOperation();
        _applicationGraph.inject(downloadAndParseArticlesJsonOperation);
        return downloadAndParseArticlesJsonOperation;
    }
}
