/*
 * Dagger 1 binding that constructs PinCollectionDialogFragment and injects its pin manager,
 * background executor, analytics events and database helper. The linker supplies each dependency's
 * binding in attach, under its fully qualified type name. getDependencies lists them as
 * members-injection needs, and injectMembers assigns their current values. get combines
 * construction and injection, and attach must have run first.
 */
package cn.com.calrizo.furniture.collectionview.pinning;

import cn.com.calrizo.furniture.analytics.CollectionEvents;
import cn.com.calrizo.furniture.utils.DatabaseUtils;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<PinCollectionDialogFragment>} used to inject members on instances of
 * {@code PinCollectionDialogFragment}.
 */
public final class PinCollectionDialogFragment$$InjectAdapter extends Binding<PinCollectionDialogFragment>
    implements MembersInjector<PinCollectionDialogFragment>, Provider<PinCollectionDialogFragment> {
  /**
   * Each field holds the binding for the fragment field of the same name.
   */
  private Binding<PinManager> _pinManager;
  private Binding<BackgroundExecutor> _executor;
  private Binding<CollectionEvents> _collectionEvents;
  private Binding<DatabaseUtils> _databaseUtils;

  public PinCollectionDialogFragment$$InjectAdapter() {
    // false means non-singleton, so every call to get yields a separate fragment.
    super("cn.com.calrizo.furniture.collectionview.pinning.PinCollectionDialogFragment", "members/cn.com.calrizo.furniture.collectionview.pinning.PinCollectionDialogFragment", false, PinCollectionDialogFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The fragment class is passed as the requester, and the adapter's own class loader loads the
    // keyed types.
    _pinManager = (Binding<PinManager>) linker.requestBinding("cn.com.calrizo.furniture.collectionview.pinning.PinManager", PinCollectionDialogFragment.class, getClass().getClassLoader());
    _executor = (Binding<BackgroundExecutor>) linker.requestBinding("cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor", PinCollectionDialogFragment.class, getClass().getClassLoader());
    _collectionEvents = (Binding<CollectionEvents>) linker.requestBinding("cn.com.calrizo.furniture.analytics.CollectionEvents", PinCollectionDialogFragment.class, getClass().getClassLoader());
    _databaseUtils = (Binding<DatabaseUtils>) linker.requestBinding("cn.com.calrizo.furniture.utils.DatabaseUtils", PinCollectionDialogFragment.class, getClass().getClassLoader());
  }

  /**
   * Adds the bindings needed to inject the members of this type.
   */
  @Override
  public void getDependencies(
    Set<Binding<?>> getBindings,
    Set<Binding<?>> injectMembersBindings) {
    // getBindings stays untouched because construction takes no injected arguments. All four needs
    // are members injections.
    injectMembersBindings.add(_pinManager);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_collectionEvents);
    injectMembersBindings.add(_databaseUtils);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public PinCollectionDialogFragment get() {
    // The fragment is injected before it is returned, so its fields are populated.
    PinCollectionDialogFragment result = new PinCollectionDialogFragment();
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void injectMembers(PinCollectionDialogFragment object) {
    // The adapter can assign these fields directly because the fragment declares them
    // package-private in the same package.
    object._pinManager = _pinManager.get();
    object._executor = _executor.get();
    object._collectionEvents = _collectionEvents.get();
    object._databaseUtils = _databaseUtils.get();
  }
}
