/*
 * Lets a Dagger 1 object graph create, share and fill SearchEvents with its tracker and referral
 * metrics. attach resolves both bindings through the Linker, getDependencies lists them as field
 * dependencies, and get builds with the no-arg constructor before injectMembers reads each binding
 * into its field.
 */
package cn.com.calrizo.furniture.analytics;

import cn.com.calrizo.furniture.analytics.metrics.ReferralMetrics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SearchEvents$$InjectAdapter extends Binding<SearchEvents> implements MembersInjector<SearchEvents>, Provider<SearchEvents> {
  private Binding<AnalyticsTracker> _tracker;
  private Binding<ReferralMetrics> _referralMetrics;

  public SearchEvents$$InjectAdapter() {
    // true marks SearchEvents as a singleton, so the graph keeps one shared instance.
    super("cn.com.calrizo.furniture.analytics.SearchEvents", "members/cn.com.calrizo.furniture.analytics.SearchEvents", true, SearchEvents.class);
  }

  @Override
  public void attach(Linker linker) {
    _tracker = (Binding<AnalyticsTracker>) linker.requestBinding("cn.com.calrizo.furniture.analytics.AnalyticsTracker", SearchEvents.class, getClass().getClassLoader());
    _referralMetrics = (Binding<ReferralMetrics>) linker.requestBinding("cn.com.calrizo.furniture.analytics.metrics.ReferralMetrics", SearchEvents.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_tracker);
    injectMembersBindings.add(_referralMetrics);
  }

  @Override
  public SearchEvents get() {
    SearchEvents result = new SearchEvents();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SearchEvents object) {
    // Relies on attach having run, since the binding fields are only set there.
    object._tracker = _tracker.get();
    object._referralMetrics = _referralMetrics.get();
  }
}
