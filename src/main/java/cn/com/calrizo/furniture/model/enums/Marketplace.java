package cn.com.calrizo.furniture.model.enums;

/**
 * The store the app sells through, as named in the settings file.
 */
public enum Marketplace {
    GOOGLE
}
