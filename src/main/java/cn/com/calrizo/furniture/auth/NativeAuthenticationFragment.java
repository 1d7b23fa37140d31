package cn.com.calrizo.furniture.auth;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.R;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationState;
import cn.com.calrizo.furniture.operation.SignInOperation;
import cn.com.calrizo.furniture.signal.Signal;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

/**
 * Dialog fragment with the app's own sign-in form, used when the authentication provider does not
 * sign in through a web view. A field's error stays until the field is edited.
 */
public class NativeAuthenticationFragment extends DialogFragment {

    @Inject
    AuthenticationModel _authenticationModel;
    @Inject
    ThreadUtils _threadUtils;

    public NativeAuthenticationFragment() {
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    /**
     * Shows the sign-in form over the activity.
     */
    public static void showAuthenticationDialog(Activity activity) {
        new NativeAuthenticationFragment().show(activity.getFragmentManager(), "NativeAuthenticationFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_native_authentication, container, false);
        view.findViewById(R.id.auth_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        return view;
    }

    private void signIn() {
        String userName = ((TextView) getView().findViewById(R.id.auth_user_name)).getText().toString();
        String password = ((TextView) getView().findViewById(R.id.auth_password)).getText().toString();
        if (userName.isEmpty()) {
            showTransientError(R.id.auth_user_name, R.string.auth_user_name_missing);
        }
        if (password.isEmpty()) {
            showTransientError(R.id.auth_password, R.string.auth_password_missing);
        }
        if (userName.isEmpty() || password.isEmpty()) {
            return;
        }
        SignInOperation operation = _authenticationModel.signIn(userName, password);
        if (operation != null) {
            operation.getStateChangeSignal().add(new Signal.Handler<Operation<Void>>() {
                @Override
                public void onDispatch(final Operation<Void> signIn) {
                    _threadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (signIn.getState() == OperationState.COMPLETED) {
                                dismissAllowingStateLoss();
                            } else if (signIn.getState() == OperationState.FAILED && getView() != null) {
                                showTransientError(R.id.auth_password, R.string.auth_sign_in_failed);
                            }
                        }
                    });
                }
            });
        }
    }

    private void showTransientError(int viewId, int messageId) {
        TextView field = (TextView) getView().findViewById(viewId);
        String error = getString(messageId);
        field.setError(error);
        field.addTextChangedListener(new ErrorClearingTextWatcher(this, viewId, error));
    }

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
