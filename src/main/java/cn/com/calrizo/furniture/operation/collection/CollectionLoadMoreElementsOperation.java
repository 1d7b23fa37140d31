/*
 * Fetches the next page of a paged chunk from the delivery service and merges it into local
 * storage. With no next-page href, the chunk gets an empty page whose total is its current size.
 * Otherwise one HTTP request is sent, with a MIME type that depends on whether the collection is a
 * search; the response is checked for success and content type, then parsed. Each descriptor
 * becomes a persisted entity, an unversioned reference pointing at it, and a collection element
 * placed after the chunk's current end. The chunk then receives the elements, the reported total
 * and the href of the following page.
 */
package cn.com.calrizo.furniture.operation.collection;

import cn.com.calrizo.furniture.ViewerExceptionCode;
import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.ContentElement;
import cn.com.calrizo.furniture.model.PagedChunk;
import cn.com.calrizo.furniture.model.factory.EntityFactory;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.model.joins.UnversionedReference;
import cn.com.calrizo.furniture.model.vo.ContentElementDescriptor;
import cn.com.calrizo.furniture.model.vo.ElementsDescriptor;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.operation.VersionedEntityMimeTypes;
import cn.com.calrizo.furniture.operation.exceptions.DistributionException;
import cn.com.calrizo.furniture.signal.collection.ISignalingPagedChunk;
import cn.com.calrizo.furniture.utils.DatabaseUtils;
import cn.com.calrizo.furniture.utils.HttpUtils;

import com.fasterxml.jackson.core.JsonFactory;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads one more page of a paged chunk's elements, in the direction the load option gives: the
 * page's elements are stored (with their references and collection elements) and added to the
 * chunk.
 */
public class CollectionLoadMoreElementsOperation extends Operation<OperationProgress> {
    @Inject
    HttpUtils _httpUtils;

    @Inject
    SettingsService _settingsService;

    @Inject
    EntityFactory _entityFactory;

    @Inject
    DatabaseUtils _databaseUtils;

    @Inject
    JsonFactory _jsonFactory;

    private final ISignalingPagedChunk _elements;
    private final ISignalingPagedChunk.LoadMoreOption _loadOption;

    public CollectionLoadMoreElementsOperation(ISignalingPagedChunk elements, ISignalingPagedChunk.LoadMoreOption loadOption) {
        super(true);
        _elements = elements;
        _loadOption = loadOption;
    }

    @Override
    protected void doWork() throws Throwable {
        // The cast assumes the chunk passed in is a PagedChunk; any other implementation throws
        // ClassCastException here.
        PagedChunk chunk = (PagedChunk) _elements;
        Collection collection = chunk.getCollection();
        String href = chunk.getNextPageHref();
        if (href == null) {
            // Nothing (more) to fetch: the chunk is complete with what it has.
            chunk.addPage(_key, new ArrayList<CollectionElement>(), chunk.currentSize(), null);
            return;
        }
        // Search collections and view collections use different MIME types; the same type is sent
        // in the request and checked on the response.
        String mimeType = collection.isSearch() ? VersionedEntityMimeTypes.SEARCH_ELEMENTS : VersionedEntityMimeTypes.VIEW_ELEMENTS;
        Request request = _httpUtils.addMimeType(_httpUtils.createRequestBuilder()
                .url(_settingsService.createDeliveryUrl(href)).build(), mimeType);
        Response response = _httpUtils.getHttpClient().newCall(request).execute();
        ElementsDescriptor page;
        try {
            // A non-success status or an unexpected content type fails the operation, with the URL
            // and the status code attached.
            if (!response.isSuccessful() || !_httpUtils.isContentTypeValid(response, mimeType)) {
                throw new DistributionException(ViewerExceptionCode.BAD_RESPONSE, "Invalid elements response: " + response,
                        null, request.url(), response.code());
            }
            page = ElementsDescriptor.parsePage(_jsonFactory, response.body().byteStream());
        } finally {
            // Closed in finally, so the body is released on both the success path and the failure
            // path.
            response.body().close();
        }

        List<CollectionElement> elements = new ArrayList<>();
        // Positions continue from the chunk's current size: with 20 loaded and a page of 10, the
        // new elements take positions 20 to 29.
        int position = chunk.currentSize();
        for (ContentElementDescriptor descriptor : page.elements) {
            ContentElement<?> element = (ContentElement<?>) _entityFactory.getOrCreateEntity(descriptor);
            element.persist();
            // The lookup and the insert-or-update happen under one lock, so two pages cannot both
            // create a reference for the same entity id.
            synchronized (UnversionedReference.DATABASE_LOCK) {
                UnversionedReference reference = UnversionedReference.getDao().queryForId(element.getEntityId());
                if (reference == null) {
                    new UnversionedReference<>(element).persist();
                } else {
                    // The page names the latest version: the reference points at it, as the
                    // element's refresh finds that version stored and leaves the reference be.
                    reference.setLatest(element);
                }
            }
            CollectionElement collectionElement = _databaseUtils.getCollectionElement(collection, element);
            // An existing collection element keeps its stored position; only new ones get the
            // running position.
            if (collectionElement == null) {
                collectionElement = new CollectionElement(collection, element, position, false);
                collectionElement.persist();
            }
            elements.add(collectionElement);
            // The position advances for every element, reused or new, so it stays equal to the
            // count loaded so far.
            position++;
        }
        // Without a reported total, the count loaded so far is used: 20 already loaded plus a page
        // of 10 gives 30.
        int total = page.totalNumberOfItems == null ? position : page.totalNumberOfItems;
        // The page's own href becomes the chunk's next-page href; a null one ends the paging on
        // the next call.
        chunk.addPage(_key, elements, total, page.href);
    }

    @Override
    public String getThreadDescription() {
        return String.valueOf(_elements);
    }
}
