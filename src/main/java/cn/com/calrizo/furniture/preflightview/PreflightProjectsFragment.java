package cn.com.calrizo.furniture.preflightview;

/**
 * Preflight screen listing the projects.
 */
public class PreflightProjectsFragment {
}
