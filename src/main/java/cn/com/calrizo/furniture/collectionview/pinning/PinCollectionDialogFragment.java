/*
 * Confirmation dialog for pinning, unpinning or resuming the download of a collection. showDialog
 * puts the element id and the collection id into the arguments under the tag
 * "PinCollectionDialog", and onAttach injects the dependencies. onCreateDialog loads the element
 * and the filtered collection, then chooses the message and offersResume from the pin state and
 * the last pin operation. The button handlers act on that choice. Pinning runs in the click
 * handler itself, while unpinning is handed to the background executor.
 */
package cn.com.calrizo.furniture.collectionview.pinning;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.widget.TextView;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.R;
import cn.com.calrizo.furniture.ViewerExceptionCode;
import cn.com.calrizo.furniture.analytics.CollectionEvents;
import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.model.FilteredCollection.PinState;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.operation.OperationState;
import cn.com.calrizo.furniture.operation.exceptions.DistributionException;
import cn.com.calrizo.furniture.operation.pinning.PinCollectionOperationList;
import cn.com.calrizo.furniture.utils.DatabaseUtils;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;

import dagger.ObjectGraph;

import java.sql.SQLException;

import javax.inject.Inject;

public class PinCollectionDialogFragment extends DialogFragment
{
	@Inject PinManager _pinManager;
	@Inject BackgroundExecutor _executor;
	@Inject CollectionEvents _collectionEvents;
	@Inject DatabaseUtils _databaseUtils;
	
	/**
	 * Stays null if the database query fails. It is passed to pinCollection as it is.
	 */
	private CollectionElement _collectionElement = null;
	private FilteredCollection _collection = null;
	
	/**
	 * Show the PinCollectionDialog for the given collectionElement
	 * If the dialog is currently visible, this call is a no-op.
	 * @param activity activity during which we want to show the popup.
	 * @param collectionElement The collectionElement to trigger the popup for.
	 * @param collection The collection to pin or unpin.
	 */
	public static void showDialog(Activity activity, CollectionElement collectionElement, FilteredCollection collection) {
		// Same guard as the paywall: no activity or an existing dialog under this tag means no-op.
		FragmentManager fm = (activity == null) ? null : activity.getFragmentManager();
		Fragment fragment = (fm != null) ? fm.findFragmentByTag("PinCollectionDialog") : null;
		
		if (fm != null && fragment == null) {
			// Create the fragment and show it as a dialog.
			fragment = new PinCollectionDialogFragment();
			Bundle args = new Bundle();
			// onCreateDialog treats -1 as "no id", so an element whose id is -1 would be rejected.
			args.putInt("collectionElementId", collectionElement.getId());
			args.putString("collectionId", collection.getId());
			fragment.setArguments(args);
			
			((DialogFragment) fragment).show(fm, "PinCollectionDialog");
			// Immediately fire pending transactions to ensure desired state.
			fm.executePendingTransactions();
		}
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		ObjectGraph objectGraph = ((MainApplication) activity.getApplicationContext()).getApplicationGraph();
		objectGraph.inject(this);
	}
	
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle bundle = this.getArguments();
		if (bundle == null) {
			throw new IllegalArgumentException(
					"We should have a bundle containing a Collection Id");
		}
		
		// Missing keys yield -1. The comparison unboxes the Integer, so it compares numbers.
		Integer collectionElementId = bundle.getInt("collectionElementId", -1);
		if (collectionElementId == -1) {
			throw new IllegalStateException("Bundle should contain a CollectionElement Id");
		}
		
		// Element DAO access is serialised on the shared lock. If the query fails, the error is
		// logged and _collectionElement stays null.
		synchronized (CollectionElement.DATABASE_LOCK) {
			try {
				_collectionElement = CollectionElement.getDao().queryForId(collectionElementId);
			}
			catch (SQLException ex) {
				DpsLog.e(DpsLogCategory.PINNING, ex, "Failed to load CollectionElement %s", collectionElementId);
			}
		}
		
		// The collection id is checked only after the element lookup, so an element query can run
		// even when the collection id is missing.
		String collectionId = bundle.getString("collectionId");
		if (collectionId == null) {
			throw new IllegalStateException("Bundle should contain a Collection Id");
		}
		
		// The result is dereferenced immediately below, so a null from getFilteredCollection would
		// throw.
		_collection = _databaseUtils.getFilteredCollection(collectionId);
		
		String popupText;
		// Every branch below assigns all four values. offersResume is final so the click listeners
		// can capture it.
		final Boolean offersResume;
		int positiveBtnCaptionResourceId;
		int negativeBtnCaptionResourceId;
		// Checked in order: PINNED, then PINNED_WITH_ERROR, then a failed pin operation, then the
		// default. When offersResume is true, OK calls pinCollection and Cancel unpins. When
		// offersResume is false, OK unpins and Cancel only dismisses.
		if (_collection.isPinStateSet(PinState.PINNED) == true) {
			// The unpin message is a format string that receives the collection title.
			popupText = String.format(getResources().getString(R.string.unpin_collection_dialog), _collection.getTitle());
			offersResume = false;
			positiveBtnCaptionResourceId = R.string.pin_collection_dialog_OK;
			negativeBtnCaptionResourceId = R.string.pin_collection_dialog_Cancel;

		}
		else {
			if (_collection.isPinStateSet(PinState.PINNED_WITH_ERROR) == true) {
				popupText = getResources().getString(R.string.pause_resume_download_dialog);
				offersResume = true;
				positiveBtnCaptionResourceId = R.string.pin_collection_dialog_OK;
				negativeBtnCaptionResourceId = R.string.pin_collection_dialog_Cancel;
			}
			else {
				// Only a FAILED operation leads to the resume offer. A null or otherwise-stated
				// operation falls through to the plain pin message.
				PinCollectionOperationList op = _pinManager.getPinOperation(_collection);
				if (op != null && op.getState() == OperationState.FAILED) {
					String string;
					Throwable t = op.getThrowable();
					if (t instanceof DistributionException &&
							((DistributionException)t).getErrorCode() == ViewerExceptionCode.NETWORK_UNAVAILABLE) {
						string = getResources().getString(R.string.pause_resume_no_internet_connection);
					}
					else {
						// For all other errors, use the generic failed state message.
						string = getResources().getString(R.string.pause_resume_download_dialog);
					}

					DpsLog.d(
							DpsLogCategory.PINNING,
							"Pin dialog showing message %s due to throwable %s and error code %s",
							string, t, (t instanceof DistributionException ? ((DistributionException)t).getErrorCode() : null));
					
					popupText=string;
					offersResume=true;
					positiveBtnCaptionResourceId = R.string.pin_collection_dialog_OK;
					negativeBtnCaptionResourceId = R.string.pin_collection_dialog_Cancel;
				}
				else {
					popupText = getResources().getString(R.string.pin_collection_dialog);
					offersResume = false;
					positiveBtnCaptionResourceId = R.string.pin_collection_dialog_OK;
					negativeBtnCaptionResourceId = R.string.pin_collection_dialog_Cancel;
				}
			}
		}
		
		AlertDialog.Builder adBuilder = new AlertDialog.Builder(getActivity());
		// The message is parsed as HTML, so markup in the string resources is rendered.
		adBuilder.setMessage(Html.fromHtml(popupText));

		adBuilder.setPositiveButton(positiveBtnCaptionResourceId, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				if (offersResume == true) {
					_pinManager.pinCollection(_collectionElement, _collection);
				}
				else {
					// Unpinning runs off the click thread on the executor.
					_executor.execute(new Runnable() {
						public void run() {
							// The PIN_IN_PROGRESS check runs before unpinCollection, so it sees
							// the state from before unpinning and records a user-cancelled
							// download.
							if (_collection.isPinStateSet(PinState.PIN_IN_PROGRESS)) {
								_collectionEvents.trackDownloadTerminatedByUserCancellation(_collection);
							}
							_pinManager.unpinCollection(_collection);
						}
					});
				}
				
				dialog.dismiss();
			}
		});
		
		adBuilder.setNegativeButton(negativeBtnCaptionResourceId, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// Cancel unpins only when resume was offered. Otherwise it just dismisses.
				if (offersResume == true) {
					_executor.execute(new Runnable() {
						public void run() {
							_pinManager.unpinCollection(_collection);
						};
					});
				}
				
				dialog.dismiss();
			}
		});
		
		AlertDialog ad = adBuilder.create();
		// show is called first because the message TextView only exists once the dialog has been
		// shown. findViewById would return null before that.
		ad.show();
		TextView message = (TextView) ad.findViewById(android.R.id.message);
		message.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

		return ad;
	}
}
