/*
 * Singleton gesture detector that passes every touch event to a scale detector first. The base
 * gesture detection runs only when a two-pointer scale is not in progress. It tracks two flags:
 * whether a pointer is down, set on down and cleared on up or cancel, and whether scaling happened
 * recently. The scaling flag is cleared on the next down, or 100 ms after an up through a
 * main-thread handler. It also keeps a weakly held set of views in motion, which reset clears.
 */
package cn.com.calrizo.furniture.collectionview.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DpsGestureDetector extends GestureDetector {
	private DpsGestureListener _gestureListener;
	private boolean _dpsHandlingPointer;
	private DpsScaleGestureDetector _scaleGestureDetector;
	private boolean _isScaling;
	private Runnable _resetIsScaling;
	// One handler, so a new touch can remove the reset that an earlier lift posted through it.
	private final Handler _handler = new Handler(Looper.getMainLooper());
	private final Set<View> _viewsInMotion;


	@Inject
	public DpsGestureDetector(Context appContext, DpsGestureListener gestureListener) {
		super(appContext, gestureListener);
		_dpsHandlingPointer = false;
		_isScaling = false;
		// The WeakHashMap-backed set does not keep views alive once nothing else refers to them.
		_viewsInMotion = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
		_resetIsScaling = new Runnable() {
			@Override
			public void run() {
				_isScaling = false;
			}
		};
		if (gestureListener == null) {
			throw new IllegalArgumentException("Listener must not be null.");
		}
		// With long press off, the base detector never waits for or reports a long press.
		setIsLongpressEnabled(false);
		_gestureListener = gestureListener;
		// The scale detector reports to the same listener as the base detector.
		_scaleGestureDetector = new DpsScaleGestureDetector(appContext, _gestureListener);
	}

	// A two-finger scale in progress takes the event; otherwise the regular gesture detection runs.
	@Override public boolean onTouchEvent(MotionEvent event) {
		boolean seizeInput = false;
		_scaleGestureDetector.onTouchEvent(event);
		// A scale counts only while exactly two pointers are down. If a third finger lands, the
		// count is 3 and the event goes to base detection.
		if (_scaleGestureDetector.isInProgress() && event.getPointerCount() == 2) {
			_isScaling = true;
			seizeInput = true;
		} else {
			seizeInput = super.onTouchEvent(event);
		}

		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			_dpsHandlingPointer = true;
			// Each new touch clears any scaling state left over from the previous gesture.
			_isScaling = false;
			_handler.removeCallbacks(_resetIsScaling);
		} else if (action == MotionEvent.ACTION_UP) {
			// onUp is called directly and its result is OR'd in, because GestureDetector's
			// listener has no callback for the pointer lifting.
			seizeInput |= _gestureListener.onUp(event);
			_dpsHandlingPointer = false;
			// Keep reporting scaling for a short while after the pointer goes up.
			_handler.postDelayed(_resetIsScaling, 100);
		} else if (action == MotionEvent.ACTION_CANCEL) {
			_dpsHandlingPointer = false;
		}
		return seizeInput;
	}

	public boolean isDpsHandlingPointer() {
		return _dpsHandlingPointer;
	}

	public void setDpsHandlingPointer(boolean newValue) {
		_dpsHandlingPointer = newValue;
	}

	public boolean isScaling() {
		return _isScaling;
	}

	public void addViewInMotion(View view) {
		synchronized (_viewsInMotion) {
			_viewsInMotion.add(view);
		}
	}

	public void removeViewInMotion(View view) {
		synchronized (_viewsInMotion) {
			_viewsInMotion.remove(view);
		}
	}

	/**
	 * Only the view set and the listener are reset; the pointer and scaling flags keep their
	 * values.
	 */
	public void reset() {
		_viewsInMotion.clear();
		_gestureListener.reset();
	}
}
