package cn.com.calrizo.furniture.signal.collection;

import cn.com.calrizo.furniture.signal.SignalFactory;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * A list of the model's signaling collections.
 */
public class SignalingArrayList<E> extends ArrayList<E> {
    /**
     * Filled by the application graph's static injection, which needs at least one static field on
     * each class the module lists for it.
     */
    @Inject
    static SignalFactory _signalFactory;
}
