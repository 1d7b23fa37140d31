package cn.com.calrizo.furniture.persistence;

/**
 * Cache of loaded model objects. The DAOs of {@link ApplicationOpenHelper} keep one instance per
 * stored object themselves.
 */
public class ModelObjectCache {
}
