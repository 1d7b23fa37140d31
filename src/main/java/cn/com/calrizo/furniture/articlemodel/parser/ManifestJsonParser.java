package cn.com.calrizo.furniture.articlemodel.parser;

/**
 * Parses the JSON of an article or shared resource manifest.
 */
public class ManifestJsonParser {
}
