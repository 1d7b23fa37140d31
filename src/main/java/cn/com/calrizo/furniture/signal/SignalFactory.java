package cn.com.calrizo.furniture.signal;

import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Creates signals.
 */
@Singleton
public class SignalFactory {
    /**
     * A signal its holder can dispatch. Handlers run on the dispatching thread, in the order they
     * were added. Handlers may be added or removed from any thread, also during a dispatch; a
     * dispatch reaches the handlers present when it began.
     */
    public static class SignalImpl<T> implements Signal<T> {
        private final CopyOnWriteArrayList<Handler<T>> _handlers = new CopyOnWriteArrayList<>();

        public SignalImpl() {
        }

        @Override
        public void add(Handler<T> handler) {
            _handlers.addIfAbsent(handler);
        }

        @Override
        public void remove(Handler<T> handler) {
            _handlers.remove(handler);
        }

        /**
         * Hands the value to every handler, on the calling thread.
         */
        public void dispatch(T data) {
            for (Handler<T> handler : _handlers) {
                handler.onDispatch(data);
            }
        }
    }

    @Inject
    public SignalFactory() {
    }

    public <T> SignalImpl<T> createSignal() {
        return new SignalImpl<>();
    }
}
