package cn.com.calrizo.furniture.content;

/**
 * Cross-fades between two content views.
 */
public class CrossfadeView {
}
