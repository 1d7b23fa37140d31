package cn.com.calrizo.furniture.collectionview.controller;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.collectionview.CollectionActivity;
import cn.com.calrizo.furniture.collectionview.CollectionContext;
import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.ContentElement;
import cn.com.calrizo.furniture.model.factory.EntityFactory;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.model.joins.UnversionedReference;
import cn.com.calrizo.furniture.model.vo.ArticleDescriptor;
import cn.com.calrizo.furniture.model.vo.CollectionDescriptor;
import cn.com.calrizo.furniture.model.vo.EntityDescriptor;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationState;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;
import cn.com.calrizo.furniture.webview.InAppBrowserActivity;

import dagger.ObjectGraph;

/**
 * Follows links from the content of a collection: {@code navto://} and {@code goto://} URIs open
 * collection content, file and http URIs open in the in-app browser.
 */
public class NavigationController {
    private final CollectionContext _context;
    private ArticleViewController _articleViewController;

    public NavigationController(CollectionContext context) {
        _context = context;
    }

    /**
     * Opens the content a {@code navto://<type>/<name>#<anchor>} URI names, an element of the shown
     * collection or else of the drawer collection, or else the entity got by its name; an article
     * at its named anchor, if the URI has one.
     */
    public void handleNavToUri(Uri uri) {
        String entityId = EntityDescriptor.createEntityId(uri.getHost(), uri.getLastPathSegment());
        CollectionElement element = findElement((Collection) _context.getCollectionElement().getContentElement(), entityId);
        if (element == null) {
            element = findElement(_context.getDrawerCollection(), entityId);
        }
        if (element == null) {
            getEntity(uri.getHost(), uri.getLastPathSegment(), uri.getFragment());
        } else {
            openElement(element, uri.getFragment());
        }
    }

    /**
     * Opens the content a {@code goto://} URI names, as {@link #handleNavToUri} does.
     */
    public void handleGoToUri(Uri uri) {
        handleNavToUri(uri);
    }

    /**
     * Opens a file or http URI from the given content element in the in-app browser.
     */
    public void handleUri(ContentElement contentElement, Uri uri, boolean inNewWindow) {
        Intent intent = new Intent(_context.getActivity(), InAppBrowserActivity.class);
        intent.putExtra("url", uri.toString());
        intent.putExtra("articleId", contentElement == null ? null : contentElement.getId());
        _context.getActivity().startActivity(intent);
    }

    /**
     * Opens an element: a collection in a new collection activity, an article in place of the
     * shown collection or article, whose controller is unloaded.
     */
    public void openElement(CollectionElement element) {
        openElement(element, null);
    }

    /**
     * Opens an element as {@link #openElement(CollectionElement)} does; an article at the named
     * anchor, if one is given, which moves the shown article there in place.
     */
    private void openElement(CollectionElement element, String namedAnchor) {
        ContentElement<?> content = element.getContentElement();
        if (content instanceof Collection) {
            Intent intent = new Intent(_context.getActivity(), CollectionActivity.class);
            intent.putExtra(CollectionActivity.LOAD_AT_EXTRA,
                    new LoadAt(LoadAt.Type.LOAD_VIA_ELEMENT_ID, element.getId(), null, null, _context, null));
            _context.getActivity().startActivity(intent);
        } else if (namedAnchor != null && _articleViewController != null
                && _articleViewController._collectionElement.getContentElement() == content) {
            // A link to an anchor of the shown article moves it there in place
            ((Article) content).setNamedAnchor(namedAnchor);
        } else if (content instanceof Article) {
            AbstractEntityViewController controller = _context.getControllerFactory().createEntityViewController(
                    _context, element, 0, element.getPosition(), true, false);
            ViewGroup collectionView = (ViewGroup) _context.getFragment().getView();
            collectionView.removeAllViews();
            if (_articleViewController != null) {
                _articleViewController.unloadController();
            }
            _articleViewController = (ArticleViewController) controller;
            collectionView.addView(controller.getView());
            _context.getHudViewController().setTitle(content.getTitle());
            ((Article) content).setNamedAnchor(namedAnchor);
        }
    }

    /**
     * Opens content no loaded collection holds, as a {@link LoadAt.Type#LOAD_VIA_GET_ENTITY} load:
     * gets the entity by its type and name from the content service.
     */
    private void getEntity(final String type, final String name, final String namedAnchor) {
        final ObjectGraph graph = MainApplication.getApplication().getApplicationGraph();
        graph.get(BackgroundExecutor.class).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    UnversionedReference<ContentElement<?>> reference;
                    synchronized (UnversionedReference.DATABASE_LOCK) {
                        reference = UnversionedReference.getDao().queryForId(EntityDescriptor.createEntityId(type, name));
                        if (reference == null) {
                            EntityDescriptor descriptor = "article".equals(type) ? new ArticleDescriptor() : new CollectionDescriptor();
                            descriptor.readHref("/publication/" + _context.getPublication().getCurrent().getName() + "/" + type + "/" + Uri.encode(name));
                            ContentElement<?> shell = (ContentElement<?>) graph.get(EntityFactory.class).getOrCreateEntity(descriptor);
                            shell.persist();
                            reference = new UnversionedReference<ContentElement<?>>(shell);
                            reference.persist();
                        }
                    }
                    Operation<?> refresh = reference.getCurrent().refresh();
                    refresh.waitForCompletion();
                    if (refresh.getState() == OperationState.FAILED) {
                        throw refresh.getThrowable();
                    }
                    final CollectionElement element = new CollectionElement(null, reference.getCurrent(), 0, false);
                    element.persist();
                    graph.get(ThreadUtils.class).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openElement(element, namedAnchor);
                        }
                    });
                } catch (Throwable e) {
                    DpsLog.w(DpsLogCategory.WEBVIEW, e, "Cannot get %s %s", type, name);
                }
            }
        });
    }

    private static CollectionElement findElement(Collection collection, String entityId) {
        for (CollectionElement element : collection.getLeadingChunk().getElements()) {
            if (element.getContentElement().getEntityId().equals(entityId)) {
                return element;
            }
        }
        return null;
    }
}
