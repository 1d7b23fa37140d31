package cn.com.calrizo.furniture.content;

/**
 * Builds the renderers of PDF content.
 */
public class RendererFactory {
}
