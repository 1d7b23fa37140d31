package cn.com.calrizo.furniture.preflightview;

/**
 * Preflight sign-in screen.
 */
public class PreflightLoginActivity {
}
