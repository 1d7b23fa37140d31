/*
 * Dagger 1 binding that creates PaywallDialogFragment instances and fills their four injected
 * fields. attach asks the linker for one binding per dependency, keyed by the dependency's fully
 * qualified type name. getDependencies reports those bindings to the graph. injectMembers copies
 * each binding's value into the fragment, and get builds a fragment and injects it in one step.
 * attach must run before injectMembers or get, because the binding fields stay null until then.
 */
package cn.com.calrizo.furniture.collectionview.paywall;

import cn.com.calrizo.furniture.auth.AuthenticationModel;
import cn.com.calrizo.furniture.entitlement.EntitlementService;
import cn.com.calrizo.furniture.utils.DatabaseUtils;
import cn.com.calrizo.furniture.utils.factories.ViewFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<PaywallDialogFragment>} used to inject members on instances of
 * {@code PaywallDialogFragment}.
 */
public final class PaywallDialogFragment$$InjectAdapter extends Binding<PaywallDialogFragment>
    implements MembersInjector<PaywallDialogFragment>, Provider<PaywallDialogFragment> {
  /**
   * One binding per injected field of the fragment, resolved in attach and read in injectMembers.
   */
  private Binding<ViewFactory> _viewFactory;
  private Binding<AuthenticationModel> _authenticationModel;
  private Binding<EntitlementService> _entitlementService;
  private Binding<DatabaseUtils> _databaseUtils;

  public PaywallDialogFragment$$InjectAdapter() {
    // The two keys are the provide key and the members key. false marks the binding as
    // non-singleton, which fits get building a new fragment on every call.
    super("cn.com.calrizo.furniture.collectionview.paywall.PaywallDialogFragment", "members/cn.com.calrizo.furniture.collectionview.paywall.PaywallDialogFragment", false, PaywallDialogFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request names PaywallDialogFragment as the requesting class and loads through this
    // adapter's class loader.
    _viewFactory = (Binding<ViewFactory>) linker.requestBinding("cn.com.calrizo.furniture.utils.factories.ViewFactory", PaywallDialogFragment.class, getClass().getClassLoader());
    _authenticationModel = (Binding<AuthenticationModel>) linker.requestBinding("cn.com.calrizo.furniture.auth.AuthenticationModel", PaywallDialogFragment.class, getClass().getClassLoader());
    _entitlementService = (Binding<EntitlementService>) linker.requestBinding("cn.com.calrizo.furniture.entitlement.EntitlementService", PaywallDialogFragment.class, getClass().getClassLoader());
    _databaseUtils = (Binding<DatabaseUtils>) linker.requestBinding("cn.com.calrizo.furniture.utils.DatabaseUtils", PaywallDialogFragment.class, getClass().getClassLoader());
  }

  /**
   * Adds the bindings needed to inject the members of this type.
   */
  @Override
  public void getDependencies(
    Set<Binding<?>> getBindings,
    Set<Binding<?>> injectMembersBindings) {
    // Only members bindings are added and getBindings is left empty, because the fragment is built
    // with its no-argument constructor and receives nothing through it.
    injectMembersBindings.add(_viewFactory);
    injectMembersBindings.add(_authenticationModel);
    injectMembersBindings.add(_entitlementService);
    injectMembersBindings.add(_databaseUtils);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public PaywallDialogFragment get() {
    // A fresh fragment is injected straight away, so callers of get never see null fields.
    PaywallDialogFragment result = new PaywallDialogFragment();
    injectMembers(result);
    return result;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void injectMembers(PaywallDialogFragment object) {
    // Direct field writes work because the fragment's injected fields are package-private and this
    // adapter sits in the same package.
    object._viewFactory = _viewFactory.get();
    object._authenticationModel = _authenticationModel.get();
    object._entitlementService = _entitlementService.get();
    object._databaseUtils = _databaseUtils.get();
  }
}
