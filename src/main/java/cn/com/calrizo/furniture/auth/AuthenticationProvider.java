package cn.com.calrizo.furniture.auth;

import cn.com.calrizo.furniture.signal.PropertyChange;
import cn.com.calrizo.furniture.signal.Signal;

/**
 * This interface defines an abstract model for providing authentication
 * services for linked / unlinked publications.
 */
public interface AuthenticationProvider {

    /**
     * Return whether this service currently supports authentication
     * in any capacity.
     * @return true if authentication is supported by this service, otherwise false.
     */
    boolean isAuthenticationEnabled();
    
    /**
     * Return whether this provider uses a web view authentication.
     * @return true if we use a web view authentication
     */
    boolean isAuthenticationUsingWebView();

    /**
     * Returns true if the user is currently authenticated, false otherwise.
     * @return true if the user is authenticated, false otherwise.
     */
    boolean isAuthenticated();

    /**
     * Attempt to authenticate with the service.
     * @param token The username or OAuth2 token if required
     * @param password The password if required, otherwise null
     * @return True if the method succeeds
     * @throws Exception
     */
    boolean authenticate(String token, String password, String url) throws Exception;

    /**
     * Logout of the service, clear any credentials, and clear any cookies.
     */
    void logout();

    /**
     * Returns the signal that dispatches when a property of this provider changes.
     * @return The changed signal of this provider.
     */
    public Signal<PropertyChange<AuthenticationProvider>> getChangedSignal();
}
