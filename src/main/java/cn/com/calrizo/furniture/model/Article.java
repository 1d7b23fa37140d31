package cn.com.calrizo.furniture.model;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.articlemodel.Dimension;
import cn.com.calrizo.furniture.model.vo.ArticleDescriptor;
import cn.com.calrizo.furniture.model.vo.ArticleManifestDescriptor;
import cn.com.calrizo.furniture.model.vo.EntityDescriptor;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.persistence.ApplicationOpenHelper;
import cn.com.calrizo.furniture.signal.ChangeSignalMessage;
import cn.com.calrizo.furniture.signal.Signal;
import cn.com.calrizo.furniture.signal.SignalFactory;
import cn.com.calrizo.furniture.utils.ModificationKey;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

import javax.inject.Inject;

/**
 * One version of an article. Its files are downloaded into a temporary folder and then kept in
 * the article's root folder; its manifest lists those files.
 */
@DatabaseTable(tableName = "Article")
public class Article extends ContentElement<ArticleDescriptor> implements Purgeable {

    public static final Object DATABASE_LOCK = new Object();

    @Inject
    static ApplicationOpenHelper _openHelper;

    @Inject
    static SignalFactory _signalFactory;

    @DatabaseField(columnName = "isFitToScreen")
    private boolean _isFitToScreen;

    @DatabaseField(columnName = "isLegacyFolioFormat")
    private boolean _isLegacyFolioFormat;

    @DatabaseField(columnName = "isMigrated")
    private boolean _isMigrated;

    @DatabaseField(columnName = "width")
    private int _width;

    @DatabaseField(columnName = "height")
    private int _height;

    @DatabaseField(columnName = "manifestHref")
    private String _manifestHref;

    @DatabaseField(columnName = "manifest", dataType = DataType.SERIALIZABLE)
    private ArticleManifestDescriptor _manifest;

    @DatabaseField(columnName = "lastAccessedTime")
    private long _lastAccessedTime;

    private String _namedAnchor;

    private SignalFactory.SignalImpl<ChangeSignalMessage<String>> _namedAnchorChangedSignal;

    Article() {
    }

    public Article(ArticleDescriptor descriptor) {
        super(descriptor);
    }

    public static Dao<Article, String> getDao() throws SQLException {
        return _openHelper.getDao(Article.class);
    }

    public boolean isFitToScreen() {
        return _isFitToScreen;
    }

    public boolean isLegacyFolioFormat() {
        return _isLegacyFolioFormat;
    }

    public boolean isMigrated() {
        return _isMigrated;
    }

    /**
     * Returns the size the article was designed for.
     */
    public Dimension getDimensions() {
        return new Dimension(_width, _height);
    }

    public String getManifestHref() {
        return _manifestHref;
    }

    /**
     * Returns the parsed manifest, or null before it has been downloaded.
     */
    public synchronized ArticleManifestDescriptor getManifest() {
        return _manifest;
    }

    /**
     * Sets the parsed manifest. The key must be the one of the operation that owns the change.
     */
    public synchronized void setManifest(ModificationKey key, Operation<?> operation, ArticleManifestDescriptor manifest) {
        checkKey(key);
        _manifest = manifest;
    }

    /**
     * Returns the folder that holds the article's downloaded files.
     */
    public File getRoot() {
        return new File(new File(MainApplication.getAppContext().getFilesDir(), "articles"), toFileName(_id));
    }

    /**
     * Returns the folder the article's files are downloaded into before they move to the root.
     */
    public File getTempRoot() {
        return new File(new File(MainApplication.getAppContext().getCacheDir(), "articles"), toFileName(_id));
    }

    private static String toFileName(String id) {
        return id.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /**
     * Returns the signal dispatched when the named anchor to show changes.
     */
    public synchronized Signal<ChangeSignalMessage<String>> getNamedAnchorChangedSignal() {
        if (_namedAnchorChangedSignal == null) {
            _namedAnchorChangedSignal = _signalFactory.createSignal();
        }
        return _namedAnchorChangedSignal;
    }

    /**
     * Sets the named anchor to show and dispatches the named-anchor signal.
     */
    public synchronized void setNamedAnchor(String namedAnchor) {
        ChangeSignalMessage<String> message = new ChangeSignalMessage<>(this, _namedAnchor, namedAnchor);
        _namedAnchor = namedAnchor;
        getNamedAnchorChangedSignal(); // creates the signal on first use
        _namedAnchorChangedSignal.dispatch(message);
    }

    /**
     * Returns the named anchor to show and clears it, so each anchor is shown once.
     */
    public synchronized String getAndResetNamedAnchor() {
        String namedAnchor = _namedAnchor;
        _namedAnchor = null;
        return namedAnchor;
    }

    @Override
    public synchronized long getLastAccessedTime() {
        return _lastAccessedTime;
    }

    @Override
    public synchronized void setLastAccessedTime(ModificationKey key, Operation<?> operation, long lastAccessedTime) {
        checkKey(key);
        _lastAccessedTime = lastAccessedTime;
    }

    @Override
    public ArticleDescriptor jsonToDescriptor(InputStream stream) throws IOException {
        return EntityDescriptor.parse(_jsonFactory, stream, ArticleDescriptor.class);
    }

    @Override
    protected void update(ArticleDescriptor descriptor) {
        super.update(descriptor);
        _isFitToScreen = descriptor.isFitToScreen;
        _isLegacyFolioFormat = descriptor.isLegacyFolioFormat;
        _isMigrated = descriptor.isMigrated;
        _width = descriptor.width;
        _height = descriptor.height;
        _manifestHref = descriptor.getManifestHref();
    }

    @Override
    protected Dao<Article, String> getEntityDao() throws SQLException {
        return getDao();
    }

    @Override
    protected Object getDatabaseLock() {
        return DATABASE_LOCK;
    }
}
