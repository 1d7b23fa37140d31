package cn.com.calrizo.furniture.entitlement;

/**
 * Parses the entitlement service's responses.
 */
public class EntitlementParser {
}
