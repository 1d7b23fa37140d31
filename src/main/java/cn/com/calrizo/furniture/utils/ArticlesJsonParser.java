package cn.com.calrizo.furniture.utils;

/**
 * Parses articles JSON documents.
 */
public class ArticlesJsonParser {
}
