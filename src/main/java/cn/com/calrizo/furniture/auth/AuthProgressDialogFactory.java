package cn.com.calrizo.furniture.auth;

/**
 * Builds the progress dialogs shown while a sign-in runs.
 */
public class AuthProgressDialogFactory {
}
