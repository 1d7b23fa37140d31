package cn.com.calrizo.furniture.auth;

/**
 * Handles one authentication request on behalf of a screen.
 */
public class AuthenticationHandler {
}
