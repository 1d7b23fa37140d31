package cn.com.calrizo.furniture.auth;

/**
 * Creates AuthenticationHandler instances.
 */
public class AuthenticationHandlerFactory {
}
