/*
 * Displays a collection's pin state and turns a tap into the paywall, a pin or the pin dialog.
 * postConstruct wires the collaborators and the click listener, and setCollection binds a
 * collection; both must run before a tap, because onPinClicked reads _collection and _pinManager.
 * The label is redrawn whenever the bound collection's pin-state signal fires.
 */
package cn.com.calrizo.furniture.collectionview.pinning;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.calrizo.furniture.R;
import cn.com.calrizo.furniture.analytics.CollectionEvents;
import cn.com.calrizo.furniture.collectionview.paywall.PaywallDialogFragment;
import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.model.FilteredCollection.PinState;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.signal.Signal;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;

/**
 * The pin button of a collection: shows its pin state and opens the pin dialog. Inflated from
 * {@code view_pin}; {@link #postConstruct} supplies what it works with.
 */
public class PinView extends FrameLayout {
    private PinManager _pinManager;
    private ThreadUtils _threadUtils;
    private CollectionEvents _collectionEvents;
    /**
     * Replaced together with _collection by setCollection; the element is passed on to pinning and
     * to the pin dialog.
     */
    private CollectionElement _collectionElement;
    private FilteredCollection _collection;

    /**
     * One handler instance for the view's life, so setCollection can remove from the old
     * collection exactly what it added.
     */
    private final Signal.Handler<FilteredCollection> _pinStateChangedHandler = new Signal.Handler<FilteredCollection>() {
        @Override
        public void onDispatch(FilteredCollection collection) {
            // The label is changed only on the UI thread, so the signal may fire from any thread.
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updatePinState();
                }
            });
        }
    };

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void postConstruct(PinManager pinManager, ThreadUtils threadUtils, CollectionEvents collectionEvents) {
        _pinManager = pinManager;
        _threadUtils = threadUtils;
        _collectionEvents = collectionEvents;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onPinClicked();
            }
        });
    }

    /**
     * Sets the collection whose pin state the view shows and changes.
     */
    public void setCollection(CollectionElement collectionElement, FilteredCollection collection) {
        // Detach from the previous collection first; otherwise its pin changes would keep
        // rewriting this view's label after rebinding.
        if (_collection != null) {
            _collection.getPinStateChangedSignal().remove(_pinStateChangedHandler);
        }
        _collectionElement = collectionElement;
        _collection = collection;
        _collection.getPinStateChangedSignal().add(_pinStateChangedHandler);
        // Draws the new collection's state at once instead of waiting for its next signal.
        updatePinState();
    }

    /**
     * A collection the reader is not entitled to shows the paywall; an unpinned collection starts
     * pinning at once; any other state opens the pin dialog.
     */
    private void onPinClicked() {
        // getContext() must be an Activity here, because both dialogs are shown from it.
        if (!_collection.isEntitled()) {
            PaywallDialogFragment.showDialog((Activity) getContext(), _collection);
        } else if (_collection.isPinStateSet(PinState.NONE) && _pinManager.getPinOperation(_collection) == null) {
            // Reached only when the state is NONE and the manager has no pin operation for the
            // collection; an unpinned collection with an operation goes to the dialog, so a
            // repeated tap never calls pinCollection twice.
            _collectionEvents.trackDownloadStart(_collection);
            _pinManager.pinCollection(_collectionElement, _collection);
        } else {
            PinCollectionDialogFragment.showDialog((Activity) getContext(), _collectionElement, _collection);
        }
    }

    private void updatePinState() {
        final int text;
        // PIN_IN_PROGRESS, PINNED and PINNED_WITH_ERROR have their own text; NONE and any other
        // state fall to the default label.
        switch (_collection.getPinState()) {
            case PIN_IN_PROGRESS:
                text = R.string.pin_state_in_progress;
                break;
            case PINNED:
                text = R.string.pin_state_pinned;
                break;
            case PINNED_WITH_ERROR:
                text = R.string.pin_state_error;
                break;
            default:
                text = R.string.pin_state_none;
                break;
        }
        ((TextView) findViewById(R.id.pin_state)).setText(text);
    }
}
