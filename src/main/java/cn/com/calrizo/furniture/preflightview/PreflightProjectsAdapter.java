package cn.com.calrizo.furniture.preflightview;

/**
 * Lists the preflight projects.
 */
public class PreflightProjectsAdapter {
}
