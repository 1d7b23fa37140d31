/*
 * Fills the two injected fields of an HtmlArticleContentViewController, then hands the same object
 * to its superclass's binding so the fields it inherits from AbstractArticleContentViewController
 * are injected too. The controller's constructor relies on this, because it reads
 * _articleViewUtils right after asking the application graph to inject it.
 */
package cn.com.calrizo.furniture.collectionview.controller;

import cn.com.calrizo.furniture.content.ContentFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class HtmlArticleContentViewController$$InjectAdapter extends Binding<HtmlArticleContentViewController> implements MembersInjector<HtmlArticleContentViewController> {
  private Binding<ContentFactory> _contentFactory;
  private Binding<ArticleViewUtils> _articleViewUtils;
  /**
   * Members-only binding of the superclass; it is linked in attach and reported as a dependency so
   * the graph links it before injectMembers uses it.
   */
  private Binding<AbstractArticleContentViewController> supertype;

  public HtmlArticleContentViewController$$InjectAdapter() {
    super(null, "members/cn.com.calrizo.furniture.collectionview.controller.HtmlArticleContentViewController", false, HtmlArticleContentViewController.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    _contentFactory = (Binding<ContentFactory>)linker.requestBinding("cn.com.calrizo.furniture.content.ContentFactory", HtmlArticleContentViewController.class, getClass().getClassLoader());
    _articleViewUtils = (Binding<ArticleViewUtils>)linker.requestBinding("cn.com.calrizo.furniture.collectionview.controller.ArticleViewUtils", HtmlArticleContentViewController.class, getClass().getClassLoader());
    // The "members/" key asks for the superclass's field injector rather than a provider, and the
    // false flag allows the superclass to have no injected fields of its own.
    supertype = (Binding<AbstractArticleContentViewController>)linker.requestBinding("members/cn.com.calrizo.furniture.collectionview.controller.AbstractArticleContentViewController", HtmlArticleContentViewController.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to retrieve dependencies of members at run time
   * according to their dependency graph.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_contentFactory);
    injectMembersBindings.add(_articleViewUtils);
    injectMembersBindings.add(supertype);
  }

  /**
   * Copy the current values of the members into the supplied object.
   */
  @Override public void injectMembers(HtmlArticleContentViewController object) {
    object._contentFactory = _contentFactory.get();
    object._articleViewUtils = _articleViewUtils.get();
    // Runs after this class's own fields are set, so inherited fields are filled last; supertype
    // must have been attached first, or this call throws a NullPointerException.
    supertype.injectMembers(object);
  }
}
