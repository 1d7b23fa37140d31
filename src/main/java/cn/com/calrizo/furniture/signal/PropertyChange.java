package cn.com.calrizo.furniture.signal;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes the change of one named property of a sender.
 *
 * @param <T> the type of the sender
 */
public class PropertyChange<T> {
    private final T _sender;
    private final String _propertyName;
    private final Object _oldValue;
    private final Object _newValue;

    public PropertyChange(T sender, String propertyName, Object oldValue, Object newValue) {
        _sender = sender;
        _propertyName = propertyName;
        _oldValue = oldValue;
        _newValue = newValue;
    }

    /**
     * Returns a list holding the single change described by the arguments, for signals that
     * dispatch lists of changes.
     */
    public static <T> List<PropertyChange<T>> createList(T sender, String propertyName, Object oldValue, Object newValue) {
        final List<PropertyChange<T>> changes = new ArrayList<>(1);
        changes.add(new PropertyChange<>(sender, propertyName, oldValue, newValue));
        return changes;
    }

    public T getSender() {
        return _sender;
    }

    public String getPropertyName() {
        return _propertyName;
    }

    public Object getOldValue() {
        return _oldValue;
    }

    public Object getNewValue() {
        return _newValue;
    }
}
