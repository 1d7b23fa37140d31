package cn.com.calrizo.furniture.placeholder;

/**
 * Placeholder screen that runs test downloads.
 */
public class TestDpsDownloadTaskFragment {
}
