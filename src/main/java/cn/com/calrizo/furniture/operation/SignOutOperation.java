/*
 * Logs out through the injected authentication provider when the operation runs. It takes no
 * arguments, so its injection adapter can also create it.
 */
package cn.com.calrizo.furniture.operation;

import cn.com.calrizo.furniture.auth.AuthenticationProvider;

import javax.inject.Inject;

public class SignOutOperation extends Operation<Void> {

    @Inject
    AuthenticationProvider _authenticationProvider;

    protected SignOutOperation() {
        super(true);
    }

    @Override
    protected void doWork() throws Throwable {
        _authenticationProvider.logout();
    }
}
