package cn.com.calrizo.furniture.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.com.calrizo.furniture.signal.PropertyChange;
import cn.com.calrizo.furniture.signal.Signal;
import cn.com.calrizo.furniture.signal.SignalFactory;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Answers whether the device is online and, while anyone monitors it, dispatches each change of
 * the active network as a "networkInfo" change with the old and new NetworkInfo.
 */
@Singleton
public class NetworkUtils {

    private final Context _context;
    private final ConnectivityManager _connectivityManager;
    private final SignalFactory.SignalImpl<PropertyChange<NetworkUtils>> _networkChangedSignal;
    private final Set<Object> _monitors = new HashSet<>();
    private NetworkInfo _networkInfo;

    private final BroadcastReceiver _connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final NetworkInfo oldValue = _networkInfo;
            _networkInfo = _connectivityManager.getActiveNetworkInfo();
            _networkChangedSignal.dispatch(new PropertyChange<NetworkUtils>(
                    NetworkUtils.this, "networkInfo", oldValue, _networkInfo));
        }
    };

    @Inject
    public NetworkUtils(Context context, ConnectivityManager connectivityManager, SignalFactory signalFactory) {
        _context = context;
        _connectivityManager = connectivityManager;
        _networkChangedSignal = signalFactory.createSignal();
    }

    public Signal<PropertyChange<NetworkUtils>> getNetworkChangedSignal() {
        return _networkChangedSignal;
    }

    /**
     * @return true if the active network is connected.
     */
    public boolean isOnline() {
        final NetworkInfo info = _connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Starts watching connectivity for the monitor; watching goes on until every monitor stopped.
     * Adding the same monitor again has no further effect.
     */
    public synchronized void monitorNetworkState(Object monitor) {
        if (_monitors.isEmpty()) {
            _networkInfo = _connectivityManager.getActiveNetworkInfo();
            _context.registerReceiver(_connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        _monitors.add(monitor);
    }

    public synchronized void stopMonitoringNetworkState(Object monitor) {
        if (_monitors.remove(monitor) && _monitors.isEmpty()) {
            _context.unregisterReceiver(_connectivityReceiver);
        }
    }
}
