package cn.com.calrizo.furniture.utils;

import javax.inject.Inject;

/**
 * Loads the backdoor file that switches on hidden features.
 */
public class BackdoorUtils {

    @Inject
    public BackdoorUtils() {
    }

    /**
     * Loads the backdoor features file, if one is present.
     */
    public void loadBackdoorFile() {
        // GAP: settings
    }
}
