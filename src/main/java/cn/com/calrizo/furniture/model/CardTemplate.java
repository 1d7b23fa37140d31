/*
 * Maps card template versions to the CardTemplate table and adds a stored shell flag to the Entity
 * fields. It extends Entity directly rather than ContentElement, so it carries its own injected
 * operation and JSON factories. Because createRefreshOperation is not overridden, refresh uses the
 * generic entity refresh operation.
 */
package cn.com.calrizo.furniture.model;

import cn.com.calrizo.furniture.model.vo.CardTemplateDescriptor;
import cn.com.calrizo.furniture.model.vo.EntityDescriptor;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.persistence.ApplicationOpenHelper;

import com.fasterxml.jackson.core.JsonFactory;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

import javax.inject.Inject;

/**
 * One version of a card template used by layouts. A template known only from a layout's link is a
 * shell until it has been fetched.
 */
@DatabaseTable(tableName = "CardTemplate")
public class CardTemplate extends Entity<CardTemplateDescriptor> {

    /**
     * One lock for the whole table, which Entity.persist holds around createOrUpdate.
     */
    public static final Object DATABASE_LOCK = new Object();

    @Inject
    static ApplicationOpenHelper _openHelper;

    @Inject
    static OperationFactory _operationFactory;

    @Inject
    static JsonFactory _jsonFactory;

    @DatabaseField(columnName = "isShell")
    private boolean _isShell;

    CardTemplate() {
    }

    public CardTemplate(CardTemplateDescriptor descriptor) {
        super(descriptor);
    }

    public static Dao<CardTemplate, String> getDao() throws SQLException {
        return _openHelper.getDao(CardTemplate.class);
    }

    /**
     * Returns true while only the template's link is known.
     */
    public boolean isShell() {
        return _isShell;
    }

    @Override
    public CardTemplateDescriptor jsonToDescriptor(InputStream stream) throws IOException {
        return EntityDescriptor.parse(_jsonFactory, stream, CardTemplateDescriptor.class);
    }

    @Override
    protected void update(CardTemplateDescriptor descriptor) {
        super.update(descriptor);
        // Copied from every descriptor merged in, after the base fields, so a shell stays a shell
        // until a descriptor with isShell false arrives. The new value reaches the table only when
        // updateWith is asked to persist or persist is called.
        _isShell = descriptor.isShell;
    }

    @Override
    protected OperationFactory getOperationFactory() {
        return _operationFactory;
    }

    @Override
    protected Dao<CardTemplate, String> getEntityDao() throws SQLException {
        return getDao();
    }

    @Override
    protected Object getDatabaseLock() {
        return DATABASE_LOCK;
    }
}
