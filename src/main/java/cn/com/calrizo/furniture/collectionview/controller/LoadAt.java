/*
 * Describes where and how a collection view should start loading: a load mode plus whichever
 * inputs that mode needs, such as an element id, parent and child targets, a search string,
 * sideload directories, or a server with article descriptors. Each constructor fills one
 * combination of inputs and sets every other field to null. The instance is Serializable, so it
 * can be stored and restored with the rest of the view state. The collection element id is the
 * only field that can change after construction; the nested Target types name what to open and,
 * for collections and articles, carry an extra open hint.
 */
package cn.com.calrizo.furniture.collectionview.controller;

import cn.com.calrizo.furniture.collectionview.CollectionContext;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.vo.ArticleDescriptor;

import java.io.Serializable;
import java.util.ArrayList;

public class LoadAt implements Serializable {
  private final Type _type;
  /**
   * Only non-final field. The search, sideload and server constructors store -1 here, and
   * setCollectionElementId can overwrite it later.
   */
  private Integer _collectionElementId;
  private final Target _parentTarget;
  private final Target _childTarget;
  private final String _publicationId;
  private final Integer _topLevelCollectionElementId;
  private final String _topLevelCollectionId;

  /**
   * These four fields are filled by at most one constructor each; in every other construction path
   * they stay null, so readers must null-check them.
   */
  private final ArrayList<String> _sideloadDirs;
  private final String _searchString;
  private final ArrayList<ArticleDescriptor> _articleDescriptors;
  private final String _phonegapServer;

  /**
   * Starts from a known collection element id, with no targets and no publication or top-level
   * context.
   */
  public LoadAt(Type type, Integer collectionElementId) {
    _type = type;
    _collectionElementId = collectionElementId;

    _parentTarget = null;
    _childTarget = null;
    _publicationId = null;
    _topLevelCollectionElementId = null;
    _topLevelCollectionId = null;
    _sideloadDirs = null;
    _searchString = null;
    _articleDescriptors = null;
    _phonegapServer = null;
  }

  /**
   * Calls passing a literal null as the third argument would match both this constructor and the
   * ArticleDescriptor one, so Java rejects them as ambiguous; a typed variable is needed.
   */
  public LoadAt(Type type, String searchString, Target childTarget) {
    _type = type;
    _collectionElementId = -1;
    _parentTarget = null;
    _childTarget = childTarget;
    _publicationId = null;
    _topLevelCollectionElementId = null;
    _topLevelCollectionId = null;
    _sideloadDirs = null;
    _searchString = searchString;
    _articleDescriptors = null;
    _phonegapServer = null;
  }

  /**
   * The list reference is kept as given, so later changes the caller makes to that list show
   * through getSideloadDirs.
   */
  public LoadAt(Type type, ArrayList<String> sideloadDirs) {
    _type = type;
    _collectionElementId = -1;

    _parentTarget = null;
    _childTarget = null;
    _publicationId = null;
    _topLevelCollectionElementId = null;
    _topLevelCollectionId = null;
    _sideloadDirs = sideloadDirs;
    _searchString = null;
    _articleDescriptors = null;
    _phonegapServer = null;
  }

  /**
   * Stores the server string together with the article descriptors; the element id is -1 because
   * this path is not addressed by element id.
   */
  public LoadAt(Type type, String phonegapServer, ArrayList<ArticleDescriptor> articleDescriptors) {
    _type = type;
    _collectionElementId = -1;

    _parentTarget = null;
    _childTarget = null;
    _publicationId = null;
    _topLevelCollectionElementId = null;
    _topLevelCollectionId = null;

    _sideloadDirs = null;
    _searchString = null;
    _phonegapServer = phonegapServer;
    _articleDescriptors = articleDescriptors;
  }

  /**
   * The three context-derived ids are either all null, when context is null, or all read from the
   * context. A non-null context with no current publication, drawer collection element or drawer
   * collection throws a NullPointerException here.
   */
  public LoadAt(
      Type type,
      Integer collectionElementId,
      Target parentTarget,
      Target childTarget,
      CollectionContext context,
      ArrayList<String> sideloadDirs) {
    _type = type;
    _collectionElementId = collectionElementId;
    _parentTarget = parentTarget;
    _childTarget = childTarget;
    // Resolves the publication's current version and stores only its id, so no model object is
    // held and serialization stays lightweight.
    _publicationId = context != null ? context.getPublication().getCurrent().getId() : null;
    _topLevelCollectionElementId = context != null ? context.getDrawerCollectionElement().getId() : null;
    _topLevelCollectionId = context != null ? context.getDrawerCollection().getId() : null;
    _sideloadDirs = sideloadDirs;
    _searchString = null;
    _articleDescriptors = null;
    _phonegapServer = null;
  }

  public Type getType() {
    return _type;
  }

  public Integer getCollectionElementId() {
    return _collectionElementId;
  }

  public Target getParentTarget() {
    return _parentTarget;
  }

  public Target getChildTarget() {
    return _childTarget;
  }

  public String getPublicationId() {
    return _publicationId;
  }

  public Integer getTopLevelCollectionElementId() {
    return _topLevelCollectionElementId;
  }

  public ArrayList<String> getSideloadDirs() {
    return _sideloadDirs;
  }

  public String getPhonegapServer() {
    return _phonegapServer;
  }


  public ArrayList<ArticleDescriptor> getArticleDescriptors() {
    return _articleDescriptors;
  }

  public String getSearchString() {
    return _searchString;
  }

  /**
   * Allows the id to be set after construction, for example replacing the -1 set by the search,
   * sideload or server constructors.
   */
  public void setCollectionElementId(Integer collectionElementId) {
    _collectionElementId = collectionElementId;
  }

  /**
   * hashCode is not overridden, so the printed number is Object's identity hash and tells
   * instances apart in logs. Search string, sideload dirs, server and descriptors are not printed.
   */
  @Override
  public String toString() {
    return "[ "
        + this.getClass().getSimpleName()
        + ":"
        + this.hashCode()
        + ", type="
        + _type
        + ", collectionElementId="
        + _collectionElementId
        + ", parentTarget="
        + _parentTarget
        + ", childTarget="
        + _childTarget
        + ", publicationId="
        + _publicationId
        + ", topLevelCollectionId="
        + _topLevelCollectionId
        + ", topLevelCollectionElementId="
        + _topLevelCollectionElementId
        + " ]";
  }

  /**
   * Fields are public and mutable. Serializing a subclass also serializes its extra field, so that
   * field's value must be serializable too.
   */
  public static class Target implements Serializable {
    public TargetType type;
    public String name;

    public Target(TargetType type, String name) {
      this.type = type;
      this.name = name;
    }

    @Override
    public String toString() {
      return "[ "
          + this.getClass().getSimpleName()
          + ":"
          + this.hashCode()
          + " type="
          + type
          + ", name="
          + name
          + " ]";
    }
  }

  /**
   * Always typed VIEW; openTo carries the collection's open hint, which may be null.
   */
  public static class CollectionTarget extends Target {
    public CollectionTarget(String name, Collection.OpenTo openTo) {
      super(TargetType.VIEW, name);
      this.openTo = openTo;
    }

    public Collection.OpenTo openTo;
  }

  /**
   * Always typed ARTICLE; fragment is stored as given and may be null.
   */
  public static class ArticleTarget extends Target {
    public ArticleTarget(String name, String fragment) {
      super(TargetType.ARTICLE, name);
      this.fragment = fragment;
    }

    public String fragment;
  }

  public enum TargetType {
    VIEW("view"),
    ARTICLE("article"),
    ;

    private TargetType(String name) {
      this.name = name;
    }

    /**
     * Lowercase label passed to each constant's constructor. It is a field, separate from the
     * enum's built-in name() method, which returns the uppercase constant name.
     */
    public final String name;
  }

  /**
   * The constructors do not check the chosen mode against the inputs they receive, so callers must
   * pair each mode with the constructor that fills what that mode reads.
   */
  public enum Type {
    LOAD_VIA_TOP_LEVEL_CONTENT,

    LOAD_VIA_ELEMENT_ID,

    LOAD_VIA_FIND_ELEMENT,

    LOAD_VIA_GET_ENTITY,

    LOAD_VIA_LOCAL_CACHE,

    LOAD_VIA_SIDELOADING,

    LOAD_VIA_PHONEGAP_SERVER,

    LOAD_VIA_SEARCH,

    LOAD_VIA_SEARCH_RESULT,
    ;
  }
}
