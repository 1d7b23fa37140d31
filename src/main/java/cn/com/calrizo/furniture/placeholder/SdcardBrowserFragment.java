package cn.com.calrizo.furniture.placeholder;

/**
 * Placeholder screen that browses the SD card.
 */
public class SdcardBrowserFragment {
}
