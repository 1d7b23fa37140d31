/*
 * Stores one row per pairing of a layout with a card template it uses, under a generated id and
 * indexed by both ids. The row holds only the two ids; reads and writes go through the DAO from
 * getDao, and callers hold DATABASE_LOCK.
 */
package cn.com.calrizo.furniture.model.joins;

import cn.com.calrizo.furniture.model.CardTemplate;
import cn.com.calrizo.furniture.model.Layout;
import cn.com.calrizo.furniture.persistence.ApplicationOpenHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * Joins a layout to a card template it uses.
 */
@DatabaseTable(tableName = "LayoutCardTemplate")
public class LayoutCardTemplate {

    /**
     * Lock that callers hold around use of this table; nothing in this class takes it.
     */
    public static final Object DATABASE_LOCK = new Object();

    @Inject
    static ApplicationOpenHelper _openHelper;

    /**
     * Generated by the database when the row is first inserted.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int _id;

    @DatabaseField(columnName = "layoutId", index = true)
    private String _layoutId;

    @DatabaseField(columnName = "cardTemplateId", index = true)
    private String _cardTemplateId;

    /**
     * No-argument constructor that ORMLite uses when it loads rows.
     */
    LayoutCardTemplate() {
    }

    /**
     * Keeps only the two ids, not the objects.
     */
    public LayoutCardTemplate(Layout layout, CardTemplate cardTemplate) {
        _layoutId = layout.getId();
        _cardTemplateId = cardTemplate.getId();
    }

    public static Dao<LayoutCardTemplate, Integer> getDao() throws SQLException {
        return _openHelper.getDao(LayoutCardTemplate.class);
    }
}
