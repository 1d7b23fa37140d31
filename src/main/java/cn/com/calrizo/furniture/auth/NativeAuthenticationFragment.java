package cn.com.calrizo.furniture.auth;

import android.app.DialogFragment;
import android.widget.TextView;

/**
 * Dialog fragment with the app's own sign-in form, used when the authentication provider does not
 * sign in through a web view. A field's error stays until the field is edited.
 */
public class NativeAuthenticationFragment extends DialogFragment {

    // GAP: auth (the user name and password form and its sign-in)

    /**
     * Removes a field's transient error once the field is edited.
     * @param viewId the id of the field
     * @param watcher the watcher that reported the edit; it is removed from the field
     * @param errorText the error the watcher was added for; the field's error is cleared only if
     *                  it is still this one
     */
    public void clearTransientError(int viewId, ErrorClearingTextWatcher watcher, String errorText) {
        final TextView field = (TextView) getView().findViewById(viewId);
        field.removeTextChangedListener(watcher);
        if (field.getError() != null && errorText.equals(field.getError().toString())) {
            field.setError(null);
        }
    }
}
