// Plain stand-in for a push messaging service's device registration, which cannot be had here.
// Registering hands the device a registration token; unregistering drops it. No message is ever
// delivered.
package push;

import java.util.UUID;

public class PushRegistrar {

    private String _token;

    /**
     * @return the device's registration token, made on the first registration.
     */
    public synchronized String register() {
        if (_token == null) {
            _token = UUID.randomUUID().toString();
        }
        return _token;
    }

    public synchronized void unregister() {
        _token = null;
    }
}
