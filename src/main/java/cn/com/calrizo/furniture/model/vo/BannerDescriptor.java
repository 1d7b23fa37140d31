package cn.com.calrizo.furniture.model.vo;

/**
 * Descriptor of one version of a banner.
 */
public class BannerDescriptor extends ContentElementDescriptor {
}
