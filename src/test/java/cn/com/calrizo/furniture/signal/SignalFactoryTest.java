package cn.com.calrizo.furniture.signal;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SignalFactoryTest {
    @Test
    public void dispatchReachesHandlersInOrderOnTheDispatchingThreadUntilRemoved() {
        final SignalFactory.SignalImpl<String> signal = new SignalFactory().createSignal();
        final List<String> calls = new ArrayList<>();
        final Signal.Handler<String> first = new Signal.Handler<String>() {
            @Override
            public void onDispatch(String data) {
                calls.add("first " + data + " " + Thread.currentThread().getName());
            }
        };
        signal.add(first);
        signal.add(new Signal.Handler<String>() {
            @Override
            public void onDispatch(String data) {
                calls.add("second " + data);
            }
        });
        signal.add(first);
        signal.dispatch("a");
        signal.remove(first);
        signal.dispatch("b");

        final String thread = Thread.currentThread().getName();
        assertEquals(java.util.Arrays.asList("first a " + thread, "second a", "second b"), calls);
    }
}
