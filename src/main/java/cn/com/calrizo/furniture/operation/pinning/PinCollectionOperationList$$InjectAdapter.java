/*
 * Lets Dagger fill the four @Inject fields of PinCollectionOperationList on an instance built
 * elsewhere, because its constructor takes a collection element and a collection. The linker first
 * calls attach, which resolves one binding per field plus the members binding of OperationList.
 * getDependencies then reports all of them as members-injection dependencies. Last, injectMembers
 * copies each resolved value into the object and hands the object on to the parent binding.
 */
package cn.com.calrizo.furniture.operation.pinning;

import cn.com.calrizo.furniture.collectionview.pinning.PinManager;
import cn.com.calrizo.furniture.collectionview.pinning.PinUtils;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.OperationList;
import cn.com.calrizo.furniture.utils.DatabaseUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger members-injection adapter for {@link cn.com.calrizo.furniture.operation.pinning.PinCollectionOperationList}.
 */
public final class PinCollectionOperationList$$InjectAdapter extends Binding<PinCollectionOperationList> implements MembersInjector<PinCollectionOperationList> {
  private Binding<OperationFactory> _operationFactory;
  private Binding<PinUtils> _pinUtils;
  private Binding<PinManager> _pinManager;
  private Binding<DatabaseUtils> _databaseUtils;
  /**
   * Members binding of the parent class, used to inject the fields that OperationList itself
   * declares.
   */
  private Binding<OperationList> supertype;

  public PinCollectionOperationList$$InjectAdapter() {
    // The null provide key means this binding only injects members and is never asked to create an
    // instance; the false flag means it is not a singleton.
    super(null, "members/cn.com.calrizo.furniture.operation.pinning.PinCollectionOperationList", false, PinCollectionOperationList.class);
  }

  /**
   * Initialize the binding with the injectable dependencies.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    _operationFactory = (Binding<OperationFactory>)linker.requestBinding("cn.com.calrizo.furniture.operation.OperationFactory", PinCollectionOperationList.class, getClass().getClassLoader());
    _pinUtils = (Binding<PinUtils>)linker.requestBinding("cn.com.calrizo.furniture.collectionview.pinning.PinUtils", PinCollectionOperationList.class, getClass().getClassLoader());
    _pinManager = (Binding<PinManager>)linker.requestBinding("cn.com.calrizo.furniture.collectionview.pinning.PinManager", PinCollectionOperationList.class, getClass().getClassLoader());
    _databaseUtils = (Binding<DatabaseUtils>)linker.requestBinding("cn.com.calrizo.furniture.utils.DatabaseUtils", PinCollectionOperationList.class, getClass().getClassLoader());
    // The members/ prefix resolves OperationList's own field injection rather than a provider of
    // instances, and the trailing arguments do not demand that OperationList declare any @Inject
    // fields.
    supertype = (Binding<OperationList>)linker.requestBinding("members/cn.com.calrizo.furniture.operation.OperationList", PinCollectionOperationList.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Declare the bindings that will be injected along with {@link PinCollectionOperationList}.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_operationFactory);
    injectMembersBindings.add(_pinUtils);
    injectMembersBindings.add(_pinManager);
    injectMembersBindings.add(_databaseUtils);
    injectMembersBindings.add(supertype);
  }

  /**
   * Inject the supplied {@code PinCollectionOperationList member}.
   */
  @Override public void injectMembers(PinCollectionOperationList object) {
    // Fields are written directly, which works because they are package-visible and this adapter
    // is in the same package; attach must already have run, or these bindings are still null.
    object._operationFactory = _operationFactory.get();
    object._pinUtils = _pinUtils.get();
    object._pinManager = _pinManager.get();
    object._databaseUtils = _databaseUtils.get();
    // This class's own fields are set first, then the parent's.
    supertype.injectMembers(object);
  }

}
