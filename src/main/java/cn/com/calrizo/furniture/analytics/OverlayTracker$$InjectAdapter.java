/*
 * Fills the tracker field of an existing OverlayTracker from the Dagger 1 graph; the null provide
 * key and false flag mean the graph only injects members and never creates or shares instances,
 * which fits a class whose constructor takes runtime arguments.
 */
package cn.com.calrizo.furniture.analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class OverlayTracker$$InjectAdapter extends Binding<OverlayTracker> implements MembersInjector<OverlayTracker> {
  private Binding<AnalyticsTracker> _tracker;

  public OverlayTracker$$InjectAdapter() {
    super(null, "members/cn.com.calrizo.furniture.analytics.OverlayTracker", false, OverlayTracker.class);
  }

  @Override
  public void attach(Linker linker) {
    _tracker = (Binding<AnalyticsTracker>) linker.requestBinding("cn.com.calrizo.furniture.analytics.AnalyticsTracker", OverlayTracker.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_tracker);
  }

  @Override
  public void injectMembers(OverlayTracker object) {
    object._tracker = _tracker.get();
  }
}
