package cn.com.calrizo.furniture.signal;

/**
 * Something listeners can subscribe to. Each dispatch hands the dispatched value to every added
 * handler.
 *
 * @param <T> the type of the dispatched value
 */
public interface Signal<T> {
    /**
     * Receives the values a signal dispatches.
     */
    interface Handler<T> {
        void onDispatch(T data);
    }

    /**
     * Adds a handler. Adding a handler that is already there changes nothing.
     */
    void add(Handler<T> handler);

    /**
     * Removes a handler; it receives no later dispatch.
     */
    void remove(Handler<T> handler);
}
