package cn.com.calrizo.furniture.collectionview.controller;

/**
 * Where a content view sits relative to the visible window of a collection.
 */
public class WindowLocation {
}
