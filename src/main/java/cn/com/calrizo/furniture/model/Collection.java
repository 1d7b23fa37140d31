package cn.com.calrizo.furniture.model;

import cn.com.calrizo.furniture.model.vo.CollectionDescriptor;
import cn.com.calrizo.furniture.model.vo.EntityDescriptor;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.collection.CollectionLoadMoreElementsOperation;
import cn.com.calrizo.furniture.operation.refresh.EntityRefreshOperation;
import cn.com.calrizo.furniture.persistence.ApplicationOpenHelper;
import cn.com.calrizo.furniture.signal.collection.ISignalingPagedChunk;

import com.j256.ormlite.field.DatabaseField;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

/**
 * A collection of content elements (a view of the publication or a search result). Its elements
 * are held in memory as paged chunks that are loaded page by page.
 */
public abstract class Collection extends ContentElement<CollectionDescriptor> {

    /**
     * What opening the collection shows first.
     */
    public enum OpenTo {
        BROWSE_PAGE,
        CONTENT_VIEW
    }

    @Inject
    static ApplicationOpenHelper _openHelper;

    @DatabaseField(columnName = "isSearch")
    protected boolean _isSearch;

    @DatabaseField(columnName = "searchKeyword")
    protected String _searchKeyword;

    @DatabaseField(columnName = "elementsHref")
    protected String _elementsHref;

    @DatabaseField(columnName = "contentVisibilityHash")
    protected String _contentVisibilityHash;

    @DatabaseField(columnName = "viewCount")
    protected int _viewCount;

    private final CollectionChunks _chunks = new CollectionChunks();

    protected Collection() {
    }

    protected Collection(CollectionDescriptor descriptor) {
        super(descriptor);
    }

    public boolean isSearch() {
        return _isSearch;
    }

    public String getSearchKeyword() {
        return _searchKeyword;
    }

    /**
     * Returns the href of the collection's elements.
     */
    public String getElementsHref() {
        return _elementsHref;
    }

    public String getContentVisibilityHash() {
        return _contentVisibilityHash;
    }

    /**
     * Counts one more opening of the collection and returns the new count.
     */
    public synchronized int incrementViewCount() {
        return ++_viewCount;
    }

    public CollectionChunks getChunks() {
        return _chunks;
    }

    /**
     * Returns the first chunk of elements; until a page is loaded it is empty and starts at the
     * elements' first page.
     */
    public ISignalingPagedChunk getLeadingChunk() {
        synchronized (_chunks) {
            if (_chunks.getChunks().isEmpty()) {
                _chunks.addChunk(new PagedChunk(this, getElementsHref()));
            }
            return _chunks.getChunks().get(0);
        }
    }

    /**
     * Loads one more page of the chunk. A load already running on the chunk is returned instead.
     */
    public CollectionLoadMoreElementsOperation loadMoreElements(ISignalingPagedChunk chunk, ISignalingPagedChunk.LoadMoreOption option) {
        synchronized (chunk) {
            Operation<?> current = chunk.getCurrentStateChangingOperation();
            if (current instanceof CollectionLoadMoreElementsOperation) {
                return (CollectionLoadMoreElementsOperation) current;
            }
            CollectionLoadMoreElementsOperation operation = _operationFactory.createCollectionLoadMoreElementsOperation(chunk, option);
            operation.resume();
            return operation;
        }
    }

    @Override
    public CollectionDescriptor jsonToDescriptor(InputStream stream) throws IOException {
        return EntityDescriptor.parse(_jsonFactory, stream, CollectionDescriptor.class);
    }

    @Override
    protected void update(CollectionDescriptor descriptor) {
        super.update(descriptor);
        _isSearch = descriptor.isSearch;
        _searchKeyword = descriptor.searchKeyword;
        _elementsHref = descriptor.elements == null ? null : descriptor.elements.href;
        _contentVisibilityHash = descriptor.contentVisibilityResponse == null ? null : descriptor.contentVisibilityResponse.hash;
    }

    @Override
    protected EntityRefreshOperation createRefreshOperation() {
        return _isSearch ? _operationFactory.createSearchRefreshOperation(this)
                : _operationFactory.createCollectionRefreshOperation(this);
    }
}
