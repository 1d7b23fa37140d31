package cn.com.calrizo.furniture.utils;

/**
 * Parses AMAS responses.
 */
public class AmasParser {
}
