package cn.com.calrizo.furniture.preflightview;

/**
 * Preflight screen with the project drawer.
 */
public class PreflightDrawerActivity {
}
