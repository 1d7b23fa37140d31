/*
 * Supplies Dagger with a singleton binding for OperationFactory: it creates the factory through
 * its no-argument constructor and then fills its injected fields. attach() first looks up one
 * binding per dependency by its fully qualified type name. getDependencies() reports those
 * bindings to the linker. get() and injectMembers() then read a value from each binding and assign
 * it directly to the factory's package-private fields. attach() must therefore run before get() or
 * injectMembers(), because every binding field stays null until it does.
 */
package cn.com.calrizo.furniture.operation;

import cn.com.calrizo.furniture.analytics.CollectionEvents;
import cn.com.calrizo.furniture.analytics.SearchEvents;
import cn.com.calrizo.furniture.articlemodel.parser.ArticleManifestXmlReader;
import cn.com.calrizo.furniture.articlemodel.parser.ArticleXmlReader;
import cn.com.calrizo.furniture.articlemodel.parser.FolioXmlReader;
import cn.com.calrizo.furniture.articlemodel.parser.ManifestJsonReader;
import cn.com.calrizo.furniture.collectionview.controller.ArticleViewUtils;
import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.downloadmanager.DpsDownloadManager;
import cn.com.calrizo.furniture.signal.SignalFactory;
import cn.com.calrizo.furniture.utils.DatabaseUtils;
import cn.com.calrizo.furniture.utils.DeviceUtils;
import cn.com.calrizo.furniture.utils.FileUtils;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;
import cn.com.calrizo.furniture.utils.factories.StreamFactory;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * {@link dagger.internal.Binding} for {@link OperationFactory} with injected constructor.
 */
public final class OperationFactory$$InjectAdapter
        extends
        Binding<OperationFactory>
        implements
        Provider<OperationFactory>,
        MembersInjector<OperationFactory> {

    private Binding<ObjectGraph> _applicationGraph;
    private Binding<DpsDownloadManager> _downloadManager;
    private Binding<ThreadUtils> _threadUtils;
    private Binding<FileUtils> _fileUtils;
    private Binding<DeviceUtils> _deviceUtils;
    private Binding<StreamFactory> _streamFactory;
    private Binding<ArticleXmlReader> _articleXmlReader;
    private Binding<FolioXmlReader> _folioXmlReader;
    private Binding<ArticleManifestXmlReader> _manifestXmlReader;
    private Binding<ManifestJsonReader> _manifestJsonReader;
    private Binding<BackgroundExecutor> _executor;
    private Binding<SettingsService> _settingsService;
    private Binding<DatabaseUtils> _databaseUtils;
    private Binding<ArticleViewUtils> _articleViewUtils;
    private Binding<SignalFactory> _signalFactory;
    private Binding<SearchEvents> _searchEvents;
    private Binding<CollectionEvents> _collectionEvents;

    public OperationFactory$$InjectAdapter() {
        super("cn.com.calrizo.furniture.operation.OperationFactory", "members/cn.com.calrizo.furniture.operation.OperationFactory", true, OperationFactory.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // Each key is a bare fully qualified class name with no qualifier annotation, so the graph
        // must hold an unqualified binding for every one of these types. OperationFactory.class is
        // passed as the requester, and this adapter's own class loader is used to resolve the key.
        _applicationGraph = (Binding<ObjectGraph>) linker.requestBinding("dagger.ObjectGraph", OperationFactory.class, getClass().getClassLoader());
        _downloadManager = (Binding<DpsDownloadManager>) linker.requestBinding("cn.com.calrizo.furniture.downloadmanager.DpsDownloadManager", OperationFactory.class, getClass().getClassLoader());
        _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("cn.com.calrizo.furniture.utils.concurrent.ThreadUtils", OperationFactory.class, getClass().getClassLoader());
        _fileUtils = (Binding<FileUtils>) linker.requestBinding("cn.com.calrizo.furniture.utils.FileUtils", OperationFactory.class, getClass().getClassLoader());
        _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("cn.com.calrizo.furniture.utils.DeviceUtils", OperationFactory.class, getClass().getClassLoader());
        _streamFactory = (Binding<StreamFactory>) linker.requestBinding("cn.com.calrizo.furniture.utils.factories.StreamFactory", OperationFactory.class, getClass().getClassLoader());
        _articleXmlReader = (Binding<ArticleXmlReader>) linker.requestBinding("cn.com.calrizo.furniture.articlemodel.parser.ArticleXmlReader", OperationFactory.class, getClass().getClassLoader());
        _folioXmlReader = (Binding<FolioXmlReader>) linker.requestBinding("cn.com.calrizo.furniture.articlemodel.parser.FolioXmlReader", OperationFactory.class, getClass().getClassLoader());
        _manifestXmlReader = (Binding<ArticleManifestXmlReader>) linker.requestBinding("cn.com.calrizo.furniture.articlemodel.parser.ArticleManifestXmlReader", OperationFactory.class, getClass().getClassLoader());
        _manifestJsonReader = (Binding<ManifestJsonReader>) linker.requestBinding("cn.com.calrizo.furniture.articlemodel.parser.ManifestJsonReader", OperationFactory.class, getClass().getClassLoader());
        _executor = (Binding<BackgroundExecutor>) linker.requestBinding("cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor", OperationFactory.class, getClass().getClassLoader());
        _settingsService = (Binding<SettingsService>) linker.requestBinding("cn.com.calrizo.furniture.configuration.SettingsService", OperationFactory.class, getClass().getClassLoader());
        _databaseUtils = (Binding<DatabaseUtils>) linker.requestBinding("cn.com.calrizo.furniture.utils.DatabaseUtils", OperationFactory.class, getClass().getClassLoader());
        _articleViewUtils = (Binding<ArticleViewUtils>) linker.requestBinding("cn.com.calrizo.furniture.collectionview.controller.ArticleViewUtils", OperationFactory.class, getClass().getClassLoader());
        _signalFactory = (Binding<SignalFactory>) linker.requestBinding("cn.com.calrizo.furniture.signal.SignalFactory", OperationFactory.class, getClass().getClassLoader());
        _searchEvents = (Binding<SearchEvents>) linker.requestBinding("cn.com.calrizo.furniture.analytics.SearchEvents", OperationFactory.class, getClass().getClassLoader());
        _collectionEvents = (Binding<CollectionEvents>) linker.requestBinding("cn.com.calrizo.furniture.analytics.CollectionEvents", OperationFactory.class, getClass().getClassLoader());
    }

    /**
     * Used internally retrieve bindings for the dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every dependency is added to the members set and none to the get set. The constructor
        // takes no arguments, so all seventeen values arrive through field injection after
        // construction.
        injectMembersBindings.add(_applicationGraph);
        injectMembersBindings.add(_downloadManager);
        injectMembersBindings.add(_threadUtils);
        injectMembersBindings.add(_fileUtils);
        injectMembersBindings.add(_deviceUtils);
        injectMembersBindings.add(_streamFactory);
        injectMembersBindings.add(_articleXmlReader);
        injectMembersBindings.add(_folioXmlReader);
        injectMembersBindings.add(_manifestXmlReader);
        injectMembersBindings.add(_manifestJsonReader);
        injectMembersBindings.add(_executor);
        injectMembersBindings.add(_settingsService);
        injectMembersBindings.add(_databaseUtils);
        injectMembersBindings.add(_articleViewUtils);
        injectMembersBindings.add(_signalFactory);
        injectMembersBindings.add(_searchEvents);
        injectMembersBindings.add(_collectionEvents);
    }

    /**
     * Returns the fully provisioned instance satisfying the contract for
     * {@link javax.inject.Provider#get()}.
     */
    @Override
    public OperationFactory get() {
        // Construction comes first and members injection second. Because the binding is flagged as
        // a singleton, the graph reuses the instance built here instead of calling this method for
        // every request.
        OperationFactory result = new OperationFactory();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying the contract for {@link MembersInjector#injectMembers(Object)}.
     */
    @Override
    public void injectMembers(OperationFactory object) {
        // The values are written straight into OperationFactory's package-private fields, which
        // only works because this adapter is in the same package. Each get() resolves its value
        // from the binding linked in attach(). If one get() throws, the fields after it in this
        // sequence are left unset on the object.
        object._applicationGraph = _applicationGraph.get();
        object._downloadManager = _downloadManager.get();
        object._threadUtils = _threadUtils.get();
        object._fileUtils = _fileUtils.get();
        object._deviceUtils = _deviceUtils.get();
        object._streamFactory = _streamFactory.get();
        object._articleXmlReader = _articleXmlReader.get();
        object._folioXmlReader = _folioXmlReader.get();
        object._manifestXmlReader = _manifestXmlReader.get();
        object._manifestJsonReader = _manifestJsonReader.get();
        object._executor = _executor.get();
        object._settingsService = _settingsService.get();
        object._databaseUtils = _databaseUtils.get();
        object._articleViewUtils = _articleViewUtils.get();
        object._signalFactory = _signalFactory.get();
        object._searchEvents = _searchEvents.get();
        object._collectionEvents = _collectionEvents.get();
    }

}
