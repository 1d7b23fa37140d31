package cn.com.calrizo.furniture.collectionview.controller;

import android.net.Uri;

import cn.com.calrizo.furniture.collectionview.CollectionContext;
import cn.com.calrizo.furniture.model.ContentElement;

/**
 * Follows links from the content of a collection: {@code navto://} and {@code goto://} URIs open
 * collection content, file and http URIs open in the in-app browser.
 */
public class NavigationController {
    private final CollectionContext _context;

    public NavigationController(CollectionContext context) {
        _context = context;
    }

    /**
     * Opens the content a {@code navto://} URI names.
     */
    public void handleNavToUri(Uri uri) {
        // GAP: viewer
    }

    /**
     * Opens the content a {@code goto://} URI names.
     */
    public void handleGoToUri(Uri uri) {
        // GAP: viewer
    }

    /**
     * Opens a file or http URI from the given content element.
     */
    public void handleUri(ContentElement contentElement, Uri uri, boolean inNewWindow) {
        // GAP: viewer
    }
}
