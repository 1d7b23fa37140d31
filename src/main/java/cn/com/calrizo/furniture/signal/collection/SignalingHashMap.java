package cn.com.calrizo.furniture.signal.collection;

import cn.com.calrizo.furniture.signal.SignalFactory;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * A map of the model's signaling collections.
 */
public class SignalingHashMap<K, V> extends HashMap<K, V> {
    /**
     * Filled by the application graph's static injection, which needs at least one static field on
     * each class the module lists for it.
     */
    @Inject
    static SignalFactory _signalFactory;
}
