package cn.com.calrizo.furniture.content.overlays.binding;

/**
 * Builds the bindings between overlays and their actions.
 */
public class BindingsFactory {
}
