/*
 * Bundles what the controllers of one shown collection use into a single immutable object. Every
 * field is final and assigned once in the constructor, so showing another collection means
 * building a new context. The constructor also creates the context's NavigationController and
 * hands it this context, which ties one navigation controller to each context for its whole life.
 */
package cn.com.calrizo.furniture.collectionview;

import cn.com.calrizo.furniture.collectionview.controller.HudViewController;
import cn.com.calrizo.furniture.collectionview.controller.NavigationController;
import cn.com.calrizo.furniture.collectionview.controller.ViewControllerFactory;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.Publication;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.model.joins.UnversionedReference;
import cn.com.calrizo.furniture.operation.article.ApplicationDownloadManager;

/**
 * What the controllers of one shown collection share: the activity and fragment showing it, the
 * collection's element, the publication, the drawer's (top-level) collection element and the
 * navigation controller.
 */
public class CollectionContext {
    private final CollectionActivity _activity;
    private final HudViewController _hudViewController;
    private final CollectionElement _collectionElement;
    private final UnversionedReference<Publication> _publication;
    /**
     * May hold a different collection from _collectionElement, since the drawer lists the
     * top-level collection whatever is shown.
     */
    private final CollectionElement _drawerCollectionElement;
    private final CollectionFragment _fragment;
    private final ApplicationDownloadManager _applicationDownloadManager;
    private final ViewControllerFactory _controllerFactory;
    private final boolean _isExecutingOpenTo;
    private final NavigationController _navigationController;

    /**
     * Stores the arguments as given, without null checks; getDrawerCollection later needs a
     * non-null drawer element that holds a Collection.
     */
    public CollectionContext(CollectionActivity activity,
                             HudViewController hudViewController,
                             CollectionElement collectionElement,
                             UnversionedReference<Publication> publication,
                             CollectionElement drawerCollectionElement,
                             CollectionFragment fragment,
                             ApplicationDownloadManager applicationDownloadManager,
                             ViewControllerFactory controllerFactory,
                             boolean isExecutingOpenTo) {
        _activity = activity;
        _hudViewController = hudViewController;
        _collectionElement = collectionElement;
        _publication = publication;
        _drawerCollectionElement = drawerCollectionElement;
        _fragment = fragment;
        _applicationDownloadManager = applicationDownloadManager;
        _controllerFactory = controllerFactory;
        _isExecutingOpenTo = isExecutingOpenTo;
        // Created last, after every other field is assigned, because it receives this context.
        _navigationController = new NavigationController(this);
    }

    public CollectionActivity getActivity() {
        return _activity;
    }

    /**
     * The element holding the collection shown, or null.
     */
    public CollectionElement getCollectionElement() {
        return _collectionElement;
    }

    public UnversionedReference<Publication> getPublication() {
        return _publication;
    }

    /**
     * The element holding the top-level collection that the drawer lists.
     */
    public CollectionElement getDrawerCollectionElement() {
        return _drawerCollectionElement;
    }

    /**
     * The top-level collection that the drawer lists.
     */
    public Collection getDrawerCollection() {
        // The cast is unchecked: content other than a Collection throws ClassCastException, and a
        // null drawer element throws NullPointerException.
        return (Collection) _drawerCollectionElement.getContentElement();
    }

    public CollectionFragment getFragment() {
        return _fragment;
    }

    public HudViewController getHudViewController() {
        return _hudViewController;
    }

    public ViewControllerFactory getControllerFactory() {
        return _controllerFactory;
    }

    /**
     * Returns the same controller on each call, the one made in the constructor.
     */
    public NavigationController getNavigationController() {
        return _navigationController;
    }
}
