package cn.com.calrizo.furniture.operation;

import cn.com.calrizo.furniture.auth.AuthenticationProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an injection of constructor arguments, injectable fields and methods.
 */
public final class SignOutOperation$$InjectAdapter extends Binding<SignOutOperation> implements MembersInjector<SignOutOperation>, Provider<SignOutOperation> {
  private Binding<AuthenticationProvider> _authenticationProvider;
  private Binding<Operation> supertype;

  public SignOutOperation$$InjectAdapter() {
    // Unlike the sign-in binding, this one has a provider key, because the no-argument constructor
    // lets the graph create instances itself.
    super("cn.com.calrizo.furniture.operation.SignOutOperation", "members/cn.com.calrizo.furniture.operation.SignOutOperation", false, SignOutOperation.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    _authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("cn.com.calrizo.furniture.auth.AuthenticationProvider", SignOutOperation.class, getClass().getClassLoader());
    // Chains to the Operation members binding so that inherited fields are injected too.
    supertype = (Binding<Operation>) linker.requestBinding("members/cn.com.calrizo.furniture.operation.Operation", SignOutOperation.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Register the injectable members and their dependencies with
   * a call to {@link Set#add}.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_authenticationProvider);
    injectMembersBindings.add(supertype);
  }

  /**
   * The binding is not a singleton, so each call builds a new operation and injects its fields
   * before returning it.
   */
  @Override public SignOutOperation get() {
    SignOutOperation result = new SignOutOperation();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the members of {@code object} from the linked bindings.
   */
  @Override public void injectMembers(SignOutOperation object) {
    object._authenticationProvider = _authenticationProvider.get();
    supertype.injectMembers(object);
  }
}
