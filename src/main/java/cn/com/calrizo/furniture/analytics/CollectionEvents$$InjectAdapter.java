/*
 * Lets a Dagger 1 object graph build and fill CollectionEvents with its tracker, referral metrics
 * and SearchEvents. attach resolves the three bindings through the Linker, getDependencies reports
 * them so the graph can link them first, and get or injectMembers reads each binding into the
 * matching field. The bindings stay null until attach has run.
 */
package cn.com.calrizo.furniture.analytics;

import cn.com.calrizo.furniture.analytics.metrics.ReferralMetrics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CollectionEvents$$InjectAdapter extends Binding<CollectionEvents> implements MembersInjector<CollectionEvents>, Provider<CollectionEvents> {
  private Binding<AnalyticsTracker> _tracker;
  private Binding<ReferralMetrics> _referralMetrics;
  private Binding<SearchEvents> _searchEvents;

  public CollectionEvents$$InjectAdapter() {
    // Registers both a provide key and a members key, so the graph can create instances as well as
    // inject existing ones; true marks it a singleton.
    super("cn.com.calrizo.furniture.analytics.CollectionEvents", "members/cn.com.calrizo.furniture.analytics.CollectionEvents", true, CollectionEvents.class);
  }

  @Override
  public void attach(Linker linker) {
    _tracker = (Binding<AnalyticsTracker>) linker.requestBinding("cn.com.calrizo.furniture.analytics.AnalyticsTracker", CollectionEvents.class, getClass().getClassLoader());
    _referralMetrics = (Binding<ReferralMetrics>) linker.requestBinding("cn.com.calrizo.furniture.analytics.metrics.ReferralMetrics", CollectionEvents.class, getClass().getClassLoader());
    _searchEvents = (Binding<SearchEvents>) linker.requestBinding("cn.com.calrizo.furniture.analytics.SearchEvents", CollectionEvents.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_tracker);
    injectMembersBindings.add(_referralMetrics);
    injectMembersBindings.add(_searchEvents);
  }

  @Override
  public CollectionEvents get() {
    // The no-arg constructor runs before injection, so the injected fields are still null inside
    // it.
    CollectionEvents result = new CollectionEvents();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CollectionEvents object) {
    object._tracker = _tracker.get();
    object._referralMetrics = _referralMetrics.get();
    object._searchEvents = _searchEvents.get();
  }
}
