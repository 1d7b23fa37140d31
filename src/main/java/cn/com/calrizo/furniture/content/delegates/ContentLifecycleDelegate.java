/*
 * Reduces a content view's lifecycle calls to real state changes and owns its ready state. Each
 * callback stores the new state and forwards to the target only when that state differs; exit-far
 * also resets readiness to NONE.
 */
package cn.com.calrizo.furniture.content.delegates;

import cn.com.calrizo.furniture.collectionview.controller.WindowLocation;
import cn.com.calrizo.furniture.content.IContent;
import cn.com.calrizo.furniture.signal.Signal;
import cn.com.calrizo.furniture.signal.SignalFactory;

/**
 * Keeps the lifecycle and ready state of one content view. Lifecycle calls reach the content's
 * own callbacks only when the state changes; a change of ready state is dispatched with the
 * content.
 */
public class ContentLifecycleDelegate implements IContentLifecycle {

    private final IContent _content;
    private final IContentLifecycle _target;
    private final SignalFactory.SignalImpl<IContent> _readyToDisplaySignal;
    /**
     * Starts torn down, so a first onExitFar forwards nothing to the target.
     */
    private LifecycleState _lifecycleState = LifecycleState.EXIT_FAR;
    private ReadyState _readyState = ReadyState.NONE;

    public ContentLifecycleDelegate(IContent content, IContentLifecycle target, SignalFactory signalFactory) {
        _content = content;
        _target = target;
        _readyToDisplaySignal = signalFactory.createSignal();
    }

    @Override
    public void onNear(int pageIndex, WindowLocation windowLocation) {
        // Arguments of a repeated state are dropped: onNear(1, loc) then onNear(2, loc) reaches
        // the target once, with page index 1.
        if (moveTo(LifecycleState.NEAR)) {
            _target.onNear(pageIndex, windowLocation);
        }
    }

    @Override
    public void onFar(int pageIndex, WindowLocation windowLocation) {
        if (moveTo(LifecycleState.FAR)) {
            _target.onFar(pageIndex, windowLocation);
        }
    }

    @Override
    public void onOutside() {
        if (moveTo(LifecycleState.OUTSIDE)) {
            _target.onOutside();
        }
    }

    @Override
    public void onInView() {
        if (moveTo(LifecycleState.IN_VIEW)) {
            _target.onInView();
        }
    }

    @Override
    public void onExitFar() {
        if (moveTo(LifecycleState.EXIT_FAR)) {
            _target.onExitFar();
        }
        // Runs even when the state was already EXIT_FAR; if readiness is already NONE it
        // dispatches nothing.
        setReadyState(ReadyState.NONE);
    }

    private boolean moveTo(LifecycleState state) {
        boolean changed = _lifecycleState != state;
        _lifecycleState = state;
        return changed;
    }

    public ReadyState getReadyState() {
        return _readyState;
    }

    /**
     * Stores the ready state and, when it changed, tells the ready handlers.
     */
    public void setReadyState(ReadyState readyState) {
        if (_readyState != readyState) {
            _readyState = readyState;
            // Handlers get the content, not the state, and read the new value through
            // getReadyState; setting FULL twice dispatches once.
            _readyToDisplaySignal.dispatch(_content);
        }
    }

    public void addReadyToDisplayHandler(Signal.Handler<IContent> handler) {
        _readyToDisplaySignal.add(handler);
    }
}
