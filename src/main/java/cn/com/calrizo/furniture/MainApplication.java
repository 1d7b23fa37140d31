package cn.com.calrizo.furniture;

import android.app.Application;
import android.content.Context;

import cn.com.calrizo.furniture.collectionview.pinning.PinManager;
import cn.com.calrizo.furniture.model.Publication;
import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.model.joins.UnversionedReference;
import cn.com.calrizo.furniture.model.vo.EntityDescriptor;
import cn.com.calrizo.furniture.model.vo.PublicationDescriptor;

import dagger.ObjectGraph;

import java.sql.SQLException;

/**
 * The application. It builds the object graph from {@link ApplicationModule} and fills the static
 * injections, and offers the application-wide statics.
 */
public class MainApplication extends Application {
    private static MainApplication _application;

    private ObjectGraph _applicationGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: the module's providers read the application context through the statics.
        _application = this;
        _applicationGraph = ObjectGraph.create(new ApplicationModule(this));
        _applicationGraph.injectStatics();
        // Created at start, so pins left in progress resume and activity resumes are followed.
        _applicationGraph.get(PinManager.class);
    }

    /**
     * @return the running application
     */
    public static MainApplication getApplication() {
        return _application;
    }

    /**
     * @return the application's context, which is the application itself
     */
    public static Context getAppContext() {
        return _application;
    }

    /**
     * @return the object graph built in onCreate
     */
    public ObjectGraph getApplicationGraph() {
        return _applicationGraph;
    }

    /**
     * @return the reference to the publication the app shows (the settings' PublicationId); the
     * first call stores an unversioned shell of it, which its first refresh replaces
     */
    @SuppressWarnings("unchecked")
    public static UnversionedReference<Publication> getPublication() {
        String publicationId = _application._applicationGraph.get(SettingsService.class).getString("PublicationId");
        try {
            synchronized (UnversionedReference.DATABASE_LOCK) {
                UnversionedReference<Publication> reference = UnversionedReference.getDao()
                        .queryForId(EntityDescriptor.createEntityId("publication", publicationId));
                if (reference == null) {
                    PublicationDescriptor descriptor = new PublicationDescriptor();
                    descriptor.readHref("/publication/" + publicationId);
                    Publication shell = new Publication(descriptor);
                    shell.persist();
                    reference = new UnversionedReference<>(shell);
                    reference.persist();
                }
                return reference;
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot load publication " + publicationId, e);
        }
    }

    /**
     * @return whether the app runs as the preflight (proofing) viewer. This app is the reader, so
     * never.
     */
    public static boolean isPreflight() {
        return false;
    }

    /**
     * @return whether the device is a tablet: its smallest screen width is at least 600dp
     */
    public static boolean isTablet() {
        return _application.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
