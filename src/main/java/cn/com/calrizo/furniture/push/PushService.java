package cn.com.calrizo.furniture.push;

import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.utils.PreferencesService;

import javax.inject.Inject;
import javax.inject.Singleton;

import push.PushRegistrar;

/**
 * Push notifications: keeps the reader's opt-in in preferences, registering the device for push
 * on opting in and unregistering it on opting out.
 */
@Singleton
public class PushService {

    private static final String USER_OPT_IN = "PushUserOptIn";

    private final PreferencesService _preferencesService;
    private final PushRegistrar _registrar = new PushRegistrar();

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
        if (optIn) {
            DpsLog.d(DpsLogCategory.MODEL, "Registered for push: %s", _registrar.register());
        } else {
            _registrar.unregister();
        }
    }
}
