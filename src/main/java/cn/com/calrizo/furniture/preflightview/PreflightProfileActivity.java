package cn.com.calrizo.furniture.preflightview;

/**
 * Preflight account profile screen.
 */
public class PreflightProfileActivity {
}
