/*
 * Maps layout versions to the Layout table. It extends Entity directly, so it carries its own
 * injected DAO helper, operation factory and JSON factory, and it adds no stored fields of its
 * own. Its refresh runs the layout-specific refresh operation.
 */
package cn.com.calrizo.furniture.model;

import cn.com.calrizo.furniture.model.vo.EntityDescriptor;
import cn.com.calrizo.furniture.model.vo.LayoutDescriptor;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.refresh.EntityRefreshOperation;
import cn.com.calrizo.furniture.persistence.ApplicationOpenHelper;

import com.fasterxml.jackson.core.JsonFactory;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTable;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

import javax.inject.Inject;

/**
 * One version of a layout: how a collection's browse page arranges its cards, with the card
 * templates it uses.
 */
@DatabaseTable(tableName = "Layout")
public class Layout extends Entity<LayoutDescriptor> {

    /**
     * Guards the Layout table; Entity.persist holds it around createOrUpdate.
     */
    public static final Object DATABASE_LOCK = new Object();

    @Inject
    static ApplicationOpenHelper _openHelper;

    @Inject
    static OperationFactory _operationFactory;

    @Inject
    static JsonFactory _jsonFactory;

    Layout() {
    }

    public Layout(LayoutDescriptor descriptor) {
        super(descriptor);
    }

    public static Dao<Layout, String> getDao() throws SQLException {
        return _openHelper.getDao(Layout.class);
    }

    @Override
    public LayoutDescriptor jsonToDescriptor(InputStream stream) throws IOException {
        // Parses with the Layout's own injected JsonFactory, which is null until static injection
        // has run.
        return EntityDescriptor.parse(_jsonFactory, stream, LayoutDescriptor.class);
    }

    @Override
    protected EntityRefreshOperation createRefreshOperation() {
        // Entity.refresh calls this only when no refresh is already the current operation, and
        // starts the result there.
        return _operationFactory.createLayoutRefreshOperation(this);
    }

    @Override
    protected OperationFactory getOperationFactory() {
        return _operationFactory;
    }

    @Override
    protected Dao<Layout, String> getEntityDao() throws SQLException {
        return getDao();
    }

    @Override
    protected Object getDatabaseLock() {
        return DATABASE_LOCK;
    }
}
