/*
 * Signs in by passing the stored username and password to the injected authentication provider
 * when the operation runs. The third argument is always null, and the operation is marked
 * cancelable right after the base constructor runs.
 */
package cn.com.calrizo.furniture.operation;

import cn.com.calrizo.furniture.auth.AuthenticationProvider;

import javax.inject.Inject;

public class SignInOperation extends Operation<Void> {

    @Inject
    AuthenticationProvider _authenticationProvider;
    private final String _username;
    private final String _password;

    protected SignInOperation(String username, String password) {
        super(true);
        _username = username;
        _password = password;
        _isCancelable = true;
    }

    @Override
    protected void doWork() throws Throwable {
        _authenticationProvider.authenticate(_username, _password, null);
    }
}
