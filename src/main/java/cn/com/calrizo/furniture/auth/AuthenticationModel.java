/*
 * Keeps authentication state and sign-in/sign-out requests in one singleton that wraps an
 * AuthenticationProvider. The constructor subscribes to the provider's changed signal, and the
 * handler turns provider changes into lists of PropertyChange on this model's own signal, renaming
 * isAuthenticated to isSignedIn and isAuthenticationEnabled to hasAuthentication. signIn and
 * signOut create operations through the injected factory and start them on the background
 * executor, but only while the delegate holds no state-changing operation; changes to that
 * operation are broadcast too. When the signed-in state flips, restricted collections are flagged
 * for update outside preview mode, and signing out also unpins unentitled content and restarts the
 * collection screen.
 */
package cn.com.calrizo.furniture.auth;

import android.content.Intent;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.collectionview.CollectionActivity;
import cn.com.calrizo.furniture.collectionview.controller.LoadAt;
import cn.com.calrizo.furniture.collectionview.pinning.PinManager;
import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.model.joins.UnversionedReference;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.OperationOwner;
import cn.com.calrizo.furniture.operation.OperationOwnerDelegate;
import cn.com.calrizo.furniture.operation.SignInOperation;
import cn.com.calrizo.furniture.operation.SignOutOperation;
import cn.com.calrizo.furniture.signal.PropertyChange;
import cn.com.calrizo.furniture.signal.Signal;
import cn.com.calrizo.furniture.signal.SignalFactory;
import cn.com.calrizo.furniture.utils.DatabaseUtils;
import cn.com.calrizo.furniture.utils.ModificationKey;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The primary model used for managing the state and requests for authentication.
 */

@Singleton
public class AuthenticationModel implements OperationOwner {

    /********************************************************************************
     * Member Variables
     ********************************************************************************/
    
    @Inject
    BackgroundExecutor _executor;
    @Inject
    OperationFactory _operationFactory;
    @Inject
    PinManager _pinManager;
    @Inject
    DatabaseUtils _databaseUtils;
    @Inject
    SettingsService _settingsService;
    
    /**
     * Tracks the current state-changing operation behind the OperationOwner methods below.
     * Whenever it changes, the override broadcasts the old and new operation under the name
     * currentStateChangingOperation, so listeners can tell when signIn or signOut become available
     * again.
     */
    private final OperationOwnerDelegate _operationOwnerDelegate = new OperationOwnerDelegate(null) {
        @Override
        protected void onStateChangingOperationChange(Operation oldValue, Operation newValue) {
            _changedSignal.dispatch(PropertyChange.createList(
                AuthenticationModel.this, "currentStateChangingOperation", oldValue, newValue));
        }
    };
    
    /**
     * Created in the constructor from the injected factory. Both the delegate callback and the
     * provider handler dispatch through it, always wrapping a single change in a list.
     */
    private final SignalFactory.SignalImpl<List<PropertyChange<AuthenticationModel>>> _changedSignal;

    /**
     * Runs on each provider property change and reads the injected fields at dispatch time, since
     * those fields are assigned only after the constructor has registered this handler.
     */
    private final Signal.Handler<PropertyChange<AuthenticationProvider>> _authenticationChangedHandler =
    new Signal.Handler<PropertyChange<AuthenticationProvider>>() {
        @Override
        public void onDispatch(PropertyChange<AuthenticationProvider> change) {

            // Property names are matched as exact strings; any other name is ignored and produces
            // no dispatch.
            if (change.getPropertyName().equals("isAuthenticated")) {
                /*
                 * Mark all the content that uses granular auth so that it gets
                 * re-checked after the authentication state changed.
                 */
                if (!_settingsService.isPreview()) {
                    // Don't update servers in preview
	                if ((Boolean) change.getNewValue()) {
	                	// After signing in, collections are flagged to retry both visibility and
	                	// content updates; after signing out, they are forced to update instead.
	                	// The (Boolean) cast unboxes the new value, so a null value would throw
	                	// NullPointerException.
	                	markRestrictedContentToTryAutoVisibilityUpdateAndTryAutoUpdate();
	                } else {
	                	markRestrictedContentToForceAutoUpdate();
	                }
                }
                
                // Dispatched whether or not preview mode skipped the marking, so listeners always
                // receive the new signed-in value, for example old true and new false after a
                // sign-out.
                _changedSignal.dispatch(PropertyChange.createList(AuthenticationModel.this,
                    "isSignedIn", change.getOldValue(), change.getNewValue()));
                // Runs on sign-out only. Unpinning comes before the relaunch, so the restarted
                // collection screen no longer has unentitled collections pinned.
                if (!((Boolean) change.getNewValue())) {
                	/* Immediately unpin any unentitled content and restart
                	 * at the top level content.
                	 */
                	_pinManager.unpinNonEntitledCollections();
                	
                	// Reads the current publication's top-level content. Its id is what the
                	// relaunched screen loads through LOAD_VIA_TOP_LEVEL_CONTENT, passed as the
                	// "load_at" extra.
                	CollectionElement topLevelContent = MainApplication.getPublication().getCurrent().getTopLevelContent();
        	        LoadAt loadAt = new LoadAt(LoadAt.Type.LOAD_VIA_TOP_LEVEL_CONTENT, topLevelContent.getId());
        	        Intent intent = new Intent(MainApplication.getAppContext(), CollectionActivity.class);
        	        intent.putExtra("load_at", loadAt);
        	        // NEW_TASK is required because the activity is started from the application
        	        // context rather than from an Activity. CLEAR_TASK discards the existing
        	        // activity stack, so navigation restarts at the top level.
        	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        	        MainApplication.getAppContext().startActivity(intent);
                }
            }
            else if (change.getPropertyName().equals("isAuthenticationEnabled")) {
                _changedSignal.dispatch(PropertyChange.createList(AuthenticationModel.this,
                    "hasAuthentication", change.getOldValue(), change.getNewValue()));
            }
        }
    };

    private final AuthenticationProvider _authenticationProvider;


    /********************************************************************************
     * Constructors
     ********************************************************************************/

    @Inject
    public AuthenticationModel(SignalFactory signalFactory,
                               AuthenticationProvider authenticationProvider) {
        // The signal must exist before the handler is added, because the handler dispatches on it
        // as soon as the provider signals a change.
        _changedSignal = signalFactory.createSignal();
        _authenticationProvider = authenticationProvider;
        _authenticationProvider.getChangedSignal().add(_authenticationChangedHandler);
    }


    /********************************************************************************
     * OperationOwner Implementation
     ********************************************************************************/

    /**
     * {@inheritDoc}
     */
    @Override
    public Operation<?> getCurrentStateChangingOperation() {

        // All four OperationOwner methods forward to the delegate, which owns the operation
        // bookkeeping and the key validation.
        return _operationOwnerDelegate.getCurrentStateChangingOperation();
    }

    @Override
    public void registerOperation(Operation<?> operation) {

        _operationOwnerDelegate.registerOperation(operation);
    }

    @Override
    public void operationComplete(Operation<?> operation) {

        _operationOwnerDelegate.operationComplete(operation);
    }

    @Override
    public boolean validateKey(ModificationKey key) {

        return _operationOwnerDelegate.validateKey(key);
    }


    /********************************************************************************
     * AuthenticationModel public methods
     ********************************************************************************/

    /**
     * Returns the signal for listening for changes to the AuthenticationModel.
     */
    public Signal<List<PropertyChange<AuthenticationModel>>> getChangedSignal() {

        return _changedSignal;
    }

    /**
     * Sign the user in.
     * @param username The username or OAuth2 token
     * @param password The password if applicable, otherwise null
     * @return The SignInOperation or null if another state changing operation is not done.
     */
    public SignInOperation signIn(String username, String password) {

        SignInOperation operation;
        // Only one state-changing operation may run at a time. If the delegate already holds one,
        // nothing is created and the caller gets null.
        if (getCurrentStateChangingOperation() == null) {
            operation = _operationFactory.createSignIn(this, username, password);
            try {
                // A DoubleStartException is handled like the busy case: it is logged and null is
                // returned.
                operation.start(_executor);
            }
            catch (Operation.DoubleStartException e) {
                // Log and return null, indicating the operation didn't start.
                DpsLog.w(DpsLogCategory.MODEL, e, "Unexpected double start");
                operation = null;
            }
        }
        else {
            // Return null to signal that the operation was not started
            operation = null;
        }

        return operation;
    }

    /**
     * Sign the user out.
     * @return The SignOutOperation or null if another state changing operation is not done.
     */
    public SignOutOperation signOut() {

        SignOutOperation operation;
        // Same guard and null contract as signIn; this operation takes no credentials.
        if (getCurrentStateChangingOperation() == null) {
            operation = _operationFactory.createSignOut(this);
            try {
                operation.start(_executor);
            }
            catch (Operation.DoubleStartException e) {
                // This really should never happen
                DpsLog.w(DpsLogCategory.MODEL, e, "Unexpected double start");
                operation = null;
            }
        }
        else {
            // Signal that the operation was not started
            operation = null;
        }

        return operation;
    }

    /**
     * Returns whether or not the user is authenticated.
     */
    public boolean isSignedIn() {

        // Each of these three queries reads straight from the provider at call time, so the model
        // keeps no copy of the authentication state.
        return _authenticationProvider.isAuthenticated();
    }
    
    public boolean isAuthenticationUsingWebView(){
    	return _authenticationProvider.isAuthenticationUsingWebView();
    }

    /**
     * Returns true if the current app has authentication enabled,
     * otherwise false.
     */
    public boolean hasAuthentication() {
        return _authenticationProvider.isAuthenticationEnabled();
    }

    /**
     * Mark all the content using restricted visibility to be force auto updated.
     */
    public void markRestrictedContentToForceAutoUpdate(){
    	
    	// Each returned reference is flagged and then persisted in the background one at a time;
    	// an empty list does nothing. The handler calls this on sign-out when not in preview.
    	List<UnversionedReference> collections = _databaseUtils.getAllUnversionedReferenceCollectionWithHash();
    	for (UnversionedReference<FilteredCollection> uroc : collections) {
    		uroc.setForceAutoUpdate(true);
    		uroc.backgroundPersist();
    	}
    }
    
    /**
     * Called by the handler on sign-in outside preview. It sets both the visibility-update and
     * content-update flags on each returned reference before its single background persist.
     */
    public void markRestrictedContentToTryAutoVisibilityUpdateAndTryAutoUpdate(){
    	
    	List<UnversionedReference> collections = _databaseUtils.getAllUnversionedReferenceCollectionWithHash();
    	for (UnversionedReference<FilteredCollection> uroc : collections) {
    		uroc.setTryAutoVisibilityUpdate(true);
    		uroc.setTryAutoUpdate(true);
    		uroc.backgroundPersist();
    	}
    }
}
