package cn.com.calrizo.furniture.articlemodel;

/**
 * An interactive element placed on an article page.
 */
public class Overlay {
}
