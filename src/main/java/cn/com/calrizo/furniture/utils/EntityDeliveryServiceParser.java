package cn.com.calrizo.furniture.utils;

/**
 * Parses the entity delivery service's responses.
 */
public class EntityDeliveryServiceParser {
}
