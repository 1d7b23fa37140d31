package cn.com.calrizo.furniture.push;

import cn.com.calrizo.furniture.utils.PreferencesService;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Push notifications: keeps the reader's opt-in in preferences.
 */
@Singleton
public class PushService {

    private static final String USER_OPT_IN = "PushUserOptIn";

    private final PreferencesService _preferencesService;

    @Inject
    public PushService(PreferencesService preferencesService) {
        _preferencesService = preferencesService;
    }

    /**
     * @return true unless the reader turned push notifications off.
     */
    public boolean isUserOptedIn() {
        return _preferencesService.getBoolean(USER_OPT_IN, true);
    }

    public void setUserPushOptIn(boolean optIn) {
        _preferencesService.setBoolean(USER_OPT_IN, optIn);
        // GAP: settings (register or unregister the device for push)
    }
}
