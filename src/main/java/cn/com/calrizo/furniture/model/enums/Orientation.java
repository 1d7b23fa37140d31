package cn.com.calrizo.furniture.model.enums;

/**
 * Orientation of the device's screen.
 */
public enum Orientation {
    LANDSCAPE,
    PORTRAIT
}
