package cn.com.calrizo.furniture.auth;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;

/**
 * TextWatcher that calls NativeAuthenticationFragment to clear transient error if text is modified
 * An instance of this is created and passed in to NativeAuthenticationFragment so that it can be
 * controlled and removed there.
 */
public class ErrorClearingTextWatcher implements TextWatcher {

	private NativeAuthenticationFragment _authFragment = null;
	private String _errorText = null;
	private int _myViewId = -1;
	
	/**
	 * The fragment must be non-null, because it is called on the first edit.
	 */
	public ErrorClearingTextWatcher(NativeAuthenticationFragment authFragment, int myViewId, String myError){
		_authFragment=authFragment;
		_myViewId=myViewId;
		_errorText=myError;
		DpsLog.d(DpsLogCategory.AUTH_VIEW, "Now creating TW for view ID [%d] with message [%s].",_myViewId,_errorText);
	}
	
	/** 
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public void afterTextChanged(Editable s) {
		
 
		// Any edit clears the error. Passing this watcher lets the fragment remove it from the
		// view.
		_authFragment.clearTransientError(_myViewId,this,_errorText);
		DpsLog.d(DpsLogCategory.AUTH_VIEW, "Calling to remove TW for view ID [%d] with message [%s].",_myViewId,_errorText);
	}

	/**
	 * Only completed edits matter, so the other two callbacks stay empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	public String getErrorText(){
		return _errorText;
	}
}
