/*
 * Maps a model entity to the versioned JSON media-type string for its kind, and splits collections
 * into search and plain view types. The class is an injectable singleton, and its type strings are
 * public static fields.
 */
package cn.com.calrizo.furniture.operation;

import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.Banner;
import cn.com.calrizo.furniture.model.CardTemplate;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.Entity;
import cn.com.calrizo.furniture.model.Layout;
import cn.com.calrizo.furniture.model.Publication;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VersionedEntityMimeTypes {
	/**
	 * Each string carries its own version parameter. The fields are static and not final, so
	 * getMimeType returns whatever value they hold at call time.
	 */
	static public String PUBLICATION = "application/vnd.adobe.publication+json; version=1";
	static public String VIEW = "application/vnd.adobe.view+json; version=2";
	static public String VIEW_ELEMENTS = "application/vnd.adobe.viewelements+json; version=2";
	static public String LAYOUT = "application/vnd.adobe.layout+json; version=1";
	static public String ARTICLE = "application/vnd.adobe.article+json; version=2";
	static public String PRODUCT_IDS = "application/vnd.adobe.productids+json; version=1";
	static public String BANNER = "application/vnd.adobe.banner+json; version=1";
	static public String CARD_TEMPLATE = "application/vnd.adobe.cardtemplate+json; version=1";
	static public String SEARCH = "application/vnd.adobe.search+json; version=2";
	static public String SEARCH_ELEMENTS = "application/vnd.adobe.searchelements+json; version=2";

	@Inject
	public VersionedEntityMimeTypes() {
	}

	/**
	 * Tests the entity types in a fixed order and returns the first match. A null entity or any
	 * unlisted type falls through to an error log and a null return. VIEW_ELEMENTS, PRODUCT_IDS
	 * and SEARCH_ELEMENTS are never returned by this method.
	 */
	public String getMimeType(final Entity element) {
		String mimeType = null;

		if (element instanceof Publication)
			mimeType = PUBLICATION;
		else if (element instanceof Collection) {
			// The same Collection type maps to SEARCH or VIEW depending on its search flag.
			if (((Collection) element).isSearch())
				mimeType = SEARCH;
			else
				mimeType = VIEW;
		} else if (element instanceof Layout)
			mimeType = LAYOUT;
		else if (element instanceof Article)
			mimeType = ARTICLE;
		else if (element instanceof Banner)
			mimeType = BANNER;
		else if (element instanceof CardTemplate)
			mimeType = CARD_TEMPLATE;
		else
			DpsLog.e(DpsLogCategory.MODEL, "Entity mimetype not found");

		return mimeType;
	}
	
	
}
