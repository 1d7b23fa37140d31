package cn.com.calrizo.furniture.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The web view articles are shown in. When a touch that scrolled it ends, it tells its scroll
 * listeners the vertical direction of that scroll (NONE for a purely horizontal one).
 */
public abstract class DpsAbstractWebView extends WebView {

    /**
     * The direction of a scroll along one axis.
     */
    public enum Direction {
        NONE,
        UP,
        DOWN,
        LEFT,
        RIGHT
    }

    /**
     * Told when a scroll of the web view ends.
     */
    public interface ScrollListener {
        void onScrollEnd(Direction yDirection);
    }

    private final List<ScrollListener> _scrollListeners = new CopyOnWriteArrayList<>();
    private Direction _yDirection = Direction.NONE;
    private boolean _scrolled = false;

    public DpsAbstractWebView(Context context) {
        super(context);
    }

    public DpsAbstractWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addScrollListener(ScrollListener listener) {
        _scrollListeners.add(listener);
    }

    public void removeScrollListener(ScrollListener listener) {
        _scrollListeners.remove(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        _scrolled = true;
        if (t > oldt) {
            _yDirection = Direction.DOWN;
        } else if (t < oldt) {
            _yDirection = Direction.UP;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            _yDirection = Direction.NONE;
            _scrolled = false;
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && _scrolled) {
            notifyScrollEnd(_yDirection);
            _yDirection = Direction.NONE;
            _scrolled = false;
        }
        return handled;
    }

    /**
     * Tells every scroll listener that a scroll in yDirection ended.
     */
    protected void notifyScrollEnd(Direction yDirection) {
        for (ScrollListener listener : _scrollListeners) {
            listener.onScrollEnd(yDirection);
        }
    }
}
