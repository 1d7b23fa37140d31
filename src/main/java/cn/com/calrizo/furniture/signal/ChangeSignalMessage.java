package cn.com.calrizo.furniture.signal;

/**
 * Dispatched when a value held by a sender changes.
 *
 * @param <T> the type of the value
 */
public class ChangeSignalMessage<T> {
    private final Object _sender;
    private final T _oldValue;
    private final T _newValue;

    public ChangeSignalMessage(Object sender, T oldValue, T newValue) {
        _sender = sender;
        _oldValue = oldValue;
        _newValue = newValue;
    }

    public Object getSender() {
        return _sender;
    }

    public T getOldValue() {
        return _oldValue;
    }

    public T getNewValue() {
        return _newValue;
    }
}
