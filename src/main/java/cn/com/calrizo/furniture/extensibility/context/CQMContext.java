package cn.com.calrizo.furniture.extensibility.context;

/**
 * Context object exposed to extensions.
 */
public class CQMContext {
}
