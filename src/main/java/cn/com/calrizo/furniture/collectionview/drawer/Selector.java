package cn.com.calrizo.furniture.collectionview.drawer;

import cn.com.calrizo.furniture.signal.SignalFactory;

/**
 * A class which represents a Selector with an immutable identifier.
 *
 * Objects of this class are initially unselected.
 *
 * @param <T>
 *            The immutable identifying type which must implement equals.
 */
public class Selector<T> {
	/**
	 * A new selector starts with no selection.
	 */
	private T _selection = null;
	private final SignalFactory.SignalImpl<T> _changeSignal;

	public Selector(SignalFactory signalFactory) {
		_changeSignal = signalFactory.<T>createSignal();
	}

	/**
	 * Is the given value selected?
	 * Returns false for null.
	 *
	 * @param value
	 *     The value to check.
	 *
	 * @return
	 *     True if value is selected, false otherwise.
	 */
	public boolean isSelected(T value) {
		return value != null ? value.equals(_selection) : false;
	}

	/**
	 * Set the current selection.
	 *
	 * @param value
	 *     The new selection value.
	 */
	public void setSelection(T value) {
		// This compares references, not equals. The signal fires only when a different instance is
		// set, so setting the same instance again sends nothing.
		if (value != _selection) {
			_selection = value;
			// Listeners receive the new value, which may be null.
			_changeSignal.dispatch(_selection);
		}
	}

	/**
	 * Get the current selection.  May be null.
	 */
	public T getSelection() {
		return _selection;
	}
}
