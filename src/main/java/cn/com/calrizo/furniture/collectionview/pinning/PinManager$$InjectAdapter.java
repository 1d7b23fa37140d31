/*
 * Dagger binding for PinManager: attach resolves one binding per constructor dependency through
 * the Linker, getDependencies reports those bindings so the graph can validate and link them, and
 * get builds a PinManager from their current values. attach must run before either of the other
 * two methods, because until then every binding field is null.
 */
package cn.com.calrizo.furniture.collectionview.pinning;

import cn.com.calrizo.furniture.analytics.CollectionEvents;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.signal.SignalFactory;
import cn.com.calrizo.furniture.utils.ActivityLifecycleService;
import cn.com.calrizo.furniture.utils.DatabaseUtils;
import cn.com.calrizo.furniture.utils.ExceptionUtils;
import cn.com.calrizo.furniture.utils.NetworkUtils;
import cn.com.calrizo.furniture.utils.PreferencesService;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<PinManager>} implementation which satisfies 
 * dependencies of instances of PinManager, and handles injection.
 */
public final class PinManager$$InjectAdapter extends Binding<PinManager> implements Provider<PinManager> {
	/**
	 * One binding per PinManager constructor parameter. Each is filled by attach and read by
	 * getDependencies and get.
	 */
	private Binding<OperationFactory> operationFactory;
	private Binding<BackgroundExecutor> executor;
	private Binding<SignalFactory> signalFactory;
	private Binding<NetworkUtils> networkUtils;
	private Binding<ActivityLifecycleService> activityLifecycleService;
	private Binding<DatabaseUtils> databaseUtils;
	private Binding<PreferencesService> preferenceService;
	private Binding<CollectionEvents> collectionEvents;
	private Binding<ExceptionUtils> exceptionUtils;
	private Binding<PinUtils> pinUtils;

	/**
	 * Constructs a new instance of PinManager$$InjectAdapter.
	 */
	public PinManager$$InjectAdapter() {
		// The arguments are the provide key, the members-injection key, a singleton flag set to
		// true to match the @Singleton on PinManager, and the class that requires the binding.
		super("cn.com.calrizo.furniture.collectionview.pinning.PinManager", "members/cn.com.calrizo.furniture.collectionview.pinning.PinManager", true, PinManager.class);
	}

	/**
	 * Each request passes the fully qualified type name as its key and PinManager.class as the
	 * requester, so linking errors name PinManager. The cast is unchecked, so a key bound to
	 * another type would only fail later, in get.
	 */
	@Override
	public void attach(Linker linker) {
		operationFactory = (Binding<OperationFactory>) linker.requestBinding("cn.com.calrizo.furniture.operation.OperationFactory", PinManager.class, getClass().getClassLoader());
		executor = (Binding<BackgroundExecutor>) linker.requestBinding("cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor", PinManager.class, getClass().getClassLoader());
		signalFactory = (Binding<SignalFactory>) linker.requestBinding("cn.com.calrizo.furniture.signal.SignalFactory", PinManager.class, getClass().getClassLoader());
		networkUtils = (Binding<NetworkUtils>) linker.requestBinding("cn.com.calrizo.furniture.utils.NetworkUtils", PinManager.class, getClass().getClassLoader());
		activityLifecycleService = (Binding<ActivityLifecycleService>) linker.requestBinding("cn.com.calrizo.furniture.utils.ActivityLifecycleService", PinManager.class, getClass().getClassLoader());
		databaseUtils = (Binding<DatabaseUtils>) linker.requestBinding("cn.com.calrizo.furniture.utils.DatabaseUtils", PinManager.class, getClass().getClassLoader());
		preferenceService = (Binding<PreferencesService>) linker.requestBinding("cn.com.calrizo.furniture.utils.PreferencesService", PinManager.class, getClass().getClassLoader());
		collectionEvents = (Binding<CollectionEvents>) linker.requestBinding("cn.com.calrizo.furniture.analytics.CollectionEvents", PinManager.class, getClass().getClassLoader());
		exceptionUtils = (Binding<ExceptionUtils>) linker.requestBinding("cn.com.calrizo.furniture.utils.ExceptionUtils", PinManager.class, getClass().getClassLoader());
		pinUtils = (Binding<PinUtils>) linker.requestBinding("cn.com.calrizo.furniture.collectionview.pinning.PinUtils", PinManager.class, getClass().getClassLoader());
	}

	/**
	 * All ten bindings are added to getBindings and none to injectMembersBindings, because
	 * PinManager receives everything through its constructor and has no injected fields.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		getBindings.add(operationFactory);
		getBindings.add(executor);
		getBindings.add(signalFactory);
		getBindings.add(networkUtils);
		getBindings.add(activityLifecycleService);
		getBindings.add(databaseUtils);
		getBindings.add(preferenceService);
		getBindings.add(collectionEvents);
		getBindings.add(exceptionUtils);
		getBindings.add(pinUtils);
	}

	@Override
	public PinManager get() {
		PinManager result = new PinManager(operationFactory.get(), executor.get(), signalFactory.get(), networkUtils.get(), activityLifecycleService.get(), databaseUtils.get(), preferenceService.get(), collectionEvents.get(), exceptionUtils.get(), pinUtils.get());
		return result;
	}

}
