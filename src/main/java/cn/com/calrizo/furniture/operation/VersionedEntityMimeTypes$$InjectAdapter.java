/*
 * Lets the dependency graph create VersionedEntityMimeTypes. It binds both the provider key and
 * the members key, and get builds a fresh instance with nothing to inject.
 */
package cn.com.calrizo.furniture.operation;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding representing an injection of constructor arguments, injectable fields and methods.
 */
public final class VersionedEntityMimeTypes$$InjectAdapter extends Binding<VersionedEntityMimeTypes> implements Provider<VersionedEntityMimeTypes> {

  public VersionedEntityMimeTypes$$InjectAdapter() {
    // In this binding constructor the true flag marks the binding as a singleton, which matches
    // the class's @Singleton annotation.
    super("cn.com.calrizo.furniture.operation.VersionedEntityMimeTypes", "members/cn.com.calrizo.furniture.operation.VersionedEntityMimeTypes", true, VersionedEntityMimeTypes.class);
  }

  @Override public VersionedEntityMimeTypes get() {
    VersionedEntityMimeTypes result = new VersionedEntityMimeTypes();
    return result;
  }
}
