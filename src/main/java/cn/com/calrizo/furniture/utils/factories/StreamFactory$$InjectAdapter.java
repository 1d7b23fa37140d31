package cn.com.calrizo.furniture.utils.factories;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A {@code javax.inject.Provider}-binding for {@link cn.com.calrizo.furniture.utils.factories.StreamFactory}
 * used to inject dependencies into this class's injectable fields and/or
 * constructor, or to inject the values of those fields and/or the return
 * values of the methods into a {@link dagger.ObjectGraph}.
 */
public  final class StreamFactory$$InjectAdapter extends Binding<StreamFactory> implements Provider<StreamFactory> {
  public StreamFactory$$InjectAdapter() {
    // The first key is the class name and the second, with the members/ prefix, is used for field
    // injection; true registers the binding as a singleton.
    super("cn.com.calrizo.furniture.utils.factories.StreamFactory", "members/cn.com.calrizo.furniture.utils.factories.StreamFactory", true, StreamFactory.class);
  }

  @Override
  public StreamFactory get() {
    // The class has no injected fields, so construction alone yields a complete instance.
    StreamFactory result = new StreamFactory();
    return result;
  }

}
