/*
 * Maps banner versions to the Banner table. A banner is built from a BannerDescriptor through the
 * ContentElement and Entity constructors. Entity.persist stores it through getEntityDao while
 * holding getDatabaseLock, and the DAO comes from the statically injected open helper.
 */
package cn.com.calrizo.furniture.model;

import cn.com.calrizo.furniture.model.vo.BannerDescriptor;
import cn.com.calrizo.furniture.model.vo.EntityDescriptor;
import cn.com.calrizo.furniture.persistence.ApplicationOpenHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTable;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

import javax.inject.Inject;

/**
 * One version of a banner shown among a collection's elements.
 */
@DatabaseTable(tableName = "Banner")
public class Banner extends ContentElement<BannerDescriptor> {

    /**
     * Shared by every Banner, so persist calls on different banners never write to the table at
     * the same time.
     */
    public static final Object DATABASE_LOCK = new Object();

    @Inject
    static ApplicationOpenHelper _openHelper;

    Banner() {
    }

    public Banner(BannerDescriptor descriptor) {
        super(descriptor);
    }

    public static Dao<Banner, String> getDao() throws SQLException {
        return _openHelper.getDao(Banner.class);
    }

    @Override
    public BannerDescriptor jsonToDescriptor(InputStream stream) throws IOException {
        return EntityDescriptor.parse(_jsonFactory, stream, BannerDescriptor.class);
    }

    @Override
    protected Dao<Banner, String> getEntityDao() throws SQLException {
        return getDao();
    }

    @Override
    protected Object getDatabaseLock() {
        return DATABASE_LOCK;
    }
}
