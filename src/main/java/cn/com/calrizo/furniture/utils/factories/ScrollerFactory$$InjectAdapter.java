package cn.com.calrizo.furniture.utils.factories;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A {@code javax.inject.Provider}-binding for {@link cn.com.calrizo.furniture.utils.factories.ScrollerFactory}
 * used to inject dependencies into this class's injectable fields and/or
 * constructor, or to inject the values of those fields and/or the return
 * values of the methods into a {@link dagger.ObjectGraph}.
 */
public  final class ScrollerFactory$$InjectAdapter extends Binding<ScrollerFactory> implements Provider<ScrollerFactory> {
  public ScrollerFactory$$InjectAdapter() {
    // The first key is the class name and the second, with the members/ prefix, is used for field
    // injection; true registers the binding as a singleton.
    super("cn.com.calrizo.furniture.utils.factories.ScrollerFactory", "members/cn.com.calrizo.furniture.utils.factories.ScrollerFactory", true, ScrollerFactory.class);
  }

  @Override
  public ScrollerFactory get() {
    // The class has no injected fields, so construction alone yields a complete instance.
    ScrollerFactory result = new ScrollerFactory();
    return result;
  }

}
