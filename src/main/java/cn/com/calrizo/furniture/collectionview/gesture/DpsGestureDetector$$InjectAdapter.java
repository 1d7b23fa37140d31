/*
 * Dagger 1 provider binding that builds DpsGestureDetector through constructor injection. attach
 * resolves the Context and DpsGestureListener bindings. getDependencies lists both as get-bindings
 * because they are constructor arguments. get creates a detector from their current values.
 */
package cn.com.calrizo.furniture.collectionview.gesture;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DpsGestureDetector$$InjectAdapter extends Binding<DpsGestureDetector> implements Provider<DpsGestureDetector> {
  private Binding<Context> context;
  private Binding<DpsGestureListener> listener;

  public DpsGestureDetector$$InjectAdapter() {
    // The true flag marks the binding as singleton, matching @Singleton, so the graph keeps the
    // first detector it builds.
    super("cn.com.calrizo.furniture.collectionview.gesture.DpsGestureDetector", "members/cn.com.calrizo.furniture.collectionview.gesture.DpsGestureDetector", true, DpsGestureDetector.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", DpsGestureDetector.class, getClass().getClassLoader());
    listener = (Binding<DpsGestureListener>) linker.requestBinding("cn.com.calrizo.furniture.collectionview.gesture.DpsGestureListener", DpsGestureDetector.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(listener);
  }

  @Override
  public DpsGestureDetector get() {
    DpsGestureDetector result = new DpsGestureDetector(context.get(), listener.get());
    return result;
  }

}
