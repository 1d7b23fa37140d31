package cn.com.calrizo.furniture.extensibility.user;

/**
 * User object exposed to extensions.
 */
public class CQMUser {
}
