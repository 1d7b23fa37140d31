package cn.com.calrizo.furniture.utils;

import javax.inject.Inject;

/**
 * Helpers for alert dialogs.
 */
public class AlertUtils {

    @Inject
    public AlertUtils() {
    }
}
