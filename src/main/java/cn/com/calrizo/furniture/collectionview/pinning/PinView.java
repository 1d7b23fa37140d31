package cn.com.calrizo.furniture.collectionview.pinning;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.com.calrizo.furniture.analytics.CollectionEvents;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;

/**
 * The pin button of a collection: shows its pin state and opens the pin dialog. Inflated from
 * {@code view_pin}; {@link #postConstruct} supplies what it works with.
 */
public class PinView extends FrameLayout {
    private PinManager _pinManager;
    private ThreadUtils _threadUtils;
    private CollectionEvents _collectionEvents;

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // GAP: pinning - show the pin state of the collection and open PinCollectionDialogFragment on tap.
    public void postConstruct(PinManager pinManager, ThreadUtils threadUtils, CollectionEvents collectionEvents) {
        _pinManager = pinManager;
        _threadUtils = threadUtils;
        _collectionEvents = collectionEvents;
    }
}
