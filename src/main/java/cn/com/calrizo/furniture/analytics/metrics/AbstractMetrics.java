package cn.com.calrizo.furniture.analytics.metrics;

import java.util.HashMap;
import java.util.Map;

/**
 * The data of one kind of metrics, keyed by name, handed to the tracker as a map.
 */
public abstract class AbstractMetrics {

    protected final Map<String, Object> _data = new HashMap<>();

    public synchronized void setData(String key, Object value) {
        _data.put(key, value);
    }

    protected synchronized Object getData(String key) {
        return _data.get(key);
    }

    /**
     * Returns a copy of the current data.
     */
    public synchronized Map<String, Object> getMapForObject() {
        return new HashMap<>(_data);
    }

    public synchronized void clearMetrics() {
        _data.clear();
    }
}
