/*
 * Shows a full-screen translucent paywall for one collection and closes it once the user signs in
 * or gains an entitlement covering that collection's products. showDialog stores only the
 * collection id in the fragment arguments under the tag "PaywallDialog", and dismissDialog finds
 * the fragment again by that tag. onAttach injects the dependencies, and onCreateDialog needs them
 * to load the collection, build the view and subscribe two signal handlers. onDestroyView removes
 * those handlers again.
 */
package cn.com.calrizo.furniture.collectionview.paywall;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.WindowManager;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.auth.AuthenticationModel;
import cn.com.calrizo.furniture.entitlement.EntitlementService;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.signal.PropertyChange;
import cn.com.calrizo.furniture.signal.Signal;
import cn.com.calrizo.furniture.utils.DatabaseUtils;
import cn.com.calrizo.furniture.utils.factories.ViewFactory;

import dagger.ObjectGraph;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class PaywallDialogFragment extends DialogFragment
{
	@Inject ViewFactory _viewFactory;
	@Inject AuthenticationModel _authenticationModel;
	@Inject EntitlementService _entitlementService;
	@Inject DatabaseUtils _databaseUtils;
	
	/**
	 * Loaded in onCreateDialog. The entitlement handler tolerates it being null.
	 */
	private Collection _collection = null;
	private PaywallView _paywallView = null;
	
	/**
	 * Show the PaywallDialog for the given collection
	 * If the dialog is currently visible, this call is a no-op.
	 * @param activity activity during which we want to show the paywall dialog.
	 * @param collection The collection to trigger paywall for.
	 */
	public static void showDialog(Activity activity, Collection collection) {
		// A null activity or an already present "PaywallDialog" fragment turns the call into a
		// no-op, which prevents duplicate dialogs.
		FragmentManager fm = (activity == null) ? null : activity.getFragmentManager();
		Fragment fragment = (fm != null) ? fm.findFragmentByTag("PaywallDialog") : null;
		
		if (fm != null && fragment == null) {
			// Create the fragment and show it as a dialog.
			fragment = new PaywallDialogFragment();
			Bundle args = new Bundle();
			// collection must be non-null here. Only its id travels in the arguments, and
			// onCreateDialog reloads the collection from it.
			args.putString("collectionId", collection.getId());
			fragment.setArguments(args);
			
			((DialogFragment) fragment).show(fm, "PaywallDialog");
			// Immediately fire pending transactions to ensure desired state.
			fm.executePendingTransactions();
		}
	}
	
	
	/**
	 * Dismiss the paywall dialog. If it is not present, this is a no-op.
	 * @param activity activity during which we want to dismiss the paywall dialog.
	 */
	public static void dismissDialog(Activity activity) {
		FragmentManager fm = (activity == null) ? null : activity.getFragmentManager();
		// Uses the same tag as showDialog. Any other fragment under this tag would fail the
		// DialogFragment cast.
		Fragment fragment = (fm != null) ? fm.findFragmentByTag("PaywallDialog") : null;
		
		if (fragment != null) {
			DialogFragment dialogFragment = (DialogFragment) fragment;
			dialogFragment.dismiss();
		}
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// The application context must be a MainApplication, otherwise the cast throws. The
		// injection must finish before onCreateDialog reads the injected fields.
		ObjectGraph objectGraph = ((MainApplication) activity.getApplicationContext()).getApplicationGraph();
		objectGraph.inject(this);
	}
	
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle bundle = this.getArguments();
		// Missing arguments throw IllegalArgumentException, while arguments without an id throw
		// IllegalStateException.
		if (bundle == null) {
			throw new IllegalArgumentException(
					"We should have a bundle containing a Collection Id");
		}
		
		String collectionId = bundle.getString("collectionId");
		if (collectionId == null) {
			throw new IllegalStateException("Bundle should contain a Collection Id");
		}
		
		_collection = _databaseUtils.getCollection(collectionId);
		
		Dialog dialog = new Dialog(this.getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
		_paywallView = _viewFactory.createPaywallView(this.getActivity(), null, _collection, _collection);
		
		// Each subscription here is paired with a removal in onDestroyView, so the handlers stop
		// dismissing once the view is gone.
		_authenticationModel.getChangedSignal().add(_authenticationChangedHandler);
		_entitlementService.getEntitlementsChangedSignal().add(_entitlementsChangedHandler);
		// The view is refreshed after subscribing, so it starts from the current sign-in state.
		_paywallView.updateAuthenticationState();

		dialog.setContentView(_paywallView);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		dialog.setCanceledOnTouchOutside(true);
		
		return dialog;
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		_authenticationModel.getChangedSignal().remove(_authenticationChangedHandler);
		_entitlementService.getEntitlementsChangedSignal().remove(_entitlementsChangedHandler);
	}
	
	
	private final Signal.Handler<List<PropertyChange<AuthenticationModel>>> _authenticationChangedHandler =
			new Signal.Handler<List<PropertyChange<AuthenticationModel>>>() {
		@Override
		public void onDispatch(List<PropertyChange<AuthenticationModel>> data) {
			for (PropertyChange<AuthenticationModel> change : data) {
				// Only an "isSignedIn" change with the model now signed in closes the dialog.
				// Sign-out changes are ignored. dismissAllowingStateLoss still works after the
				// activity has saved its state.
				if (change.getPropertyName().equals("isSignedIn")) {
					if (_authenticationModel.isSignedIn()) {
						// If user signs in, user should see content.
						dismissAllowingStateLoss();
					}
				}
			}
		}
	};
	
	private final Signal.Handler<List<String>> _entitlementsChangedHandler = new Signal.Handler<List<String>>() {
		@Override
		public void onDispatch(List<String> data) {
			// For example, changed ids ["a","b"] and product ids ["b","c"] share "b", so the
			// dialog closes. With ["a"] nothing happens.
			if (_collection!=null && ! Collections.disjoint(data, _collection.getProductIds())) {
				dismissAllowingStateLoss();
			}
		}
	};
}
