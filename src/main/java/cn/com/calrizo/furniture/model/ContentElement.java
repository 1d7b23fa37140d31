package cn.com.calrizo.furniture.model;

import cn.com.calrizo.furniture.model.vo.ContentElementDescriptor;
import cn.com.calrizo.furniture.operation.OperationFactory;

import com.fasterxml.jackson.core.JsonFactory;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * An entity that can be an element of a collection: an article, a collection or a banner.
 *
 * @param <D> the descriptor type the element is built and updated from
 */
public abstract class ContentElement<D extends ContentElementDescriptor> extends Entity<D> {

    @Inject
    static OperationFactory _operationFactory;

    @Inject
    static JsonFactory _jsonFactory;

    @DatabaseField(columnName = "title")
    protected String _title;

    @DatabaseField(columnName = "productIds", dataType = DataType.SERIALIZABLE)
    protected ArrayList<String> _productIds;

    protected ContentElement() {
    }

    protected ContentElement(D descriptor) {
        super(descriptor);
    }

    public String getTitle() {
        return _title;
    }

    /**
     * Returns the ids of the products that entitle a reader to this element; empty when it is
     * free.
     */
    public List<String> getProductIds() {
        return _productIds == null ? new ArrayList<String>() : _productIds;
    }

    @Override
    protected void update(D descriptor) {
        super.update(descriptor);
        _title = descriptor.title;
        _productIds = descriptor.productIds;
    }

    @Override
    protected OperationFactory getOperationFactory() {
        return _operationFactory;
    }
}
