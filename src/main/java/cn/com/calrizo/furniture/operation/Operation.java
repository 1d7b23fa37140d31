package cn.com.calrizo.furniture.operation;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.ViewerExceptionCode;
import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.operation.exceptions.OperationException;
import cn.com.calrizo.furniture.signal.Signal;
import cn.com.calrizo.furniture.signal.SignalFactory;
import cn.com.calrizo.furniture.utils.ModificationKey;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;

import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * A unit of background work. {@link #start()} runs {@link #doWork()} on the background executor
 * (or {@link #start(Executor)} on a given one) and the operation moves through
 * {@link OperationState}: INITIALIZED, ACTIVE, then COMPLETED, FAILED (holding the throwable) or
 * CANCELLED; PAUSED while paused. Each change of state is dispatched on the state change signal,
 * progress on the progress signal, and reaching a final state also on the removed signal, always
 * on the thread that caused it.
 * <p>
 * Pause and cancel are requests, honoured only if the subclass set {@link #_isPausable} or
 * {@link #_isCancelable}: doWork sees them at its next {@link #checkForInterruption()}, which
 * throws so that doWork unwinds. A resumed operation runs doWork again from its start, so a
 * pausable doWork must skip what is already done.
 * <p>
 * A state-changing operation passes {@link #_key} to its owner's keyed setters; the owner accepts
 * it while the operation is registered, from {@link #setOwner(OperationOwner, boolean)} with true,
 * or else from its start, until it reaches a final state.
 *
 * @param <P> the type of the progress the operation reports
 */
public abstract class Operation<P> {
    /**
     * Thrown by start when the operation was started before (or cancelled before it started).
     */
    public static class DoubleStartException extends OperationException {
        public DoubleStartException(String message) {
            super(ViewerExceptionCode.OPERATION_DOUBLE_START, message);
        }
    }

    /**
     * Thrown by checkForInterruption to unwind doWork after a pause or cancel request.
     */
    private static final class InterruptedOperationException extends OperationException {
        InterruptedOperationException(String message) {
            super(ViewerExceptionCode.OPERATION_INTERRUPTED, message);
        }
    }

    /**
     * The key this operation passes to its owner's keyed setters.
     */
    protected final ModificationKey _key = new ModificationKey();
    /**
     * Set by subclasses whose work may be cancelled.
     */
    protected boolean _isCancelable;
    /**
     * Set by subclasses whose work may be paused and resumed.
     */
    protected boolean _isPausable;

    /**
     * The executor start() uses. Operations built without the graph fall back to the application
     * graph's.
     */
    @Inject
    BackgroundExecutor _backgroundExecutor;

    private final boolean _isStateChanging;
    private final SignalFactory.SignalImpl<Operation<P>> _stateChangeSignal = new SignalFactory.SignalImpl<>();
    private final SignalFactory.SignalImpl<Operation<P>> _progressSignal = new SignalFactory.SignalImpl<>();
    private final SignalFactory.SignalImpl<Operation<P>> _removedSignal = new SignalFactory.SignalImpl<>();
    private final Runnable _runnable = new Runnable() {
        @Override
        public void run() {
            runWork();
        }
    };

    // Guarded by this.
    private OperationState _state = OperationState.INITIALIZED;
    private Throwable _throwable;
    private OperationOwner _owner;
    private boolean _isRegistered;
    private Executor _executor;
    private boolean _pauseRequested;
    private boolean _cancelRequested;

    private volatile P _progress;

    /**
     * @param isStateChanging true if the operation changes its owner, so that its key must be
     *                        accepted by the owner's setters
     */
    protected Operation(boolean isStateChanging) {
        _isStateChanging = isStateChanging;
    }

    /**
     * The operation's work. It runs on the executor's thread; whatever it throws fails the
     * operation, unless a pause or cancel request explains it.
     */
    protected abstract void doWork() throws Throwable;

    /**
     * Called once after the operation has been constructed and injected, before its owner is set.
     */
    public void postConstruct() {
    }

    /**
     * @return a short description, added to the thread's name while doWork runs
     */
    public String getThreadDescription() {
        return getClass().getSimpleName();
    }

    /**
     * Sets the owner; the operation registers with it when it starts.
     */
    public void setOwner(OperationOwner owner) {
        setOwner(owner, false);
    }

    /**
     * Sets the owner.
     *
     * @param registerNow true to register with the owner at once, so the owner knows the operation
     *                    (and accepts its key) before it starts; false to register when it starts
     */
    public void setOwner(OperationOwner owner, boolean registerNow) {
        synchronized (this) {
            _owner = owner;
        }
        if (registerNow) {
            register();
        }
    }

    /**
     * Starts the operation on the background executor.
     */
    public void start() throws DoubleStartException {
        start(getDefaultExecutor());
    }

    /**
     * Starts the operation on the given executor, which also runs it again after a pause.
     */
    public void start(Executor executor) throws DoubleStartException {
        synchronized (this) {
            if (_state != OperationState.INITIALIZED) {
                throw new DoubleStartException(getClass().getSimpleName() + " was already started, state " + _state);
            }
            _executor = executor;
            _state = OperationState.ACTIVE;
        }
        register();
        _stateChangeSignal.dispatch(this);
        executor.execute(_runnable);
    }

    /**
     * Starts an operation that has not been started, resumes a paused one and withdraws a pending
     * pause request. Does nothing to a finished operation.
     */
    public void resume() {
        final boolean start;
        final boolean restart;
        synchronized (this) {
            _pauseRequested = false;
            start = _state == OperationState.INITIALIZED;
            restart = _state == OperationState.PAUSED;
            if (restart) {
                _state = OperationState.ACTIVE;
            }
        }
        if (start) {
            try {
                start();
            } catch (DoubleStartException e) {
                // Started by another thread meanwhile, which is what was asked for.
                DpsLog.d(DpsLogCategory.OPERATION, "%s was started while being resumed", this);
            }
        } else if (restart) {
            _stateChangeSignal.dispatch(this);
            _executor.execute(_runnable);
        }
    }

    /**
     * Asks a running pausable operation to pause. It becomes PAUSED once doWork has unwound.
     */
    public void pause() {
        synchronized (this) {
            if (_isPausable && _state == OperationState.ACTIVE) {
                _pauseRequested = true;
            }
        }
    }

    /**
     * Cancels a cancelable operation: one that is not running becomes CANCELLED at once, a running
     * one once doWork has unwound.
     */
    public void cancel() {
        synchronized (this) {
            if (!_isCancelable || _state.isFinal()) {
                return;
            }
            _cancelRequested = true;
            if (_state == OperationState.ACTIVE) {
                return;
            }
            // Claims the final state, so a concurrent resume or start does nothing.
            _state = OperationState.CANCELLED;
        }
        finish(OperationState.CANCELLED, null);
    }

    /**
     * Blocks until the operation reaches a final state.
     */
    public void waitForCompletion() throws InterruptedException {
        synchronized (this) {
            while (!_state.isFinal()) {
                wait();
            }
        }
    }

    /**
     * Blocks until the operation is paused or has reached a final state.
     */
    void waitUntilSettled() throws InterruptedException {
        synchronized (this) {
            while (_state == OperationState.ACTIVE || _state == OperationState.INITIALIZED) {
                wait();
            }
        }
    }

    /**
     * Throws if the operation has been asked to pause or cancel, so that doWork unwinds.
     */
    protected void checkForInterruption() throws OperationException {
        synchronized (this) {
            if (_cancelRequested) {
                throw new InterruptedOperationException(this + " was cancelled");
            }
            if (_pauseRequested) {
                throw new InterruptedOperationException(this + " was paused");
            }
        }
    }

    /**
     * For lists and buckets: passes on to a just submitted operation a pause or cancel request
     * that came while it was being submitted.
     */
    void passOnInterruption(Operation<?> operation) {
        final boolean cancel;
        final boolean pause;
        synchronized (this) {
            cancel = _cancelRequested;
            pause = _pauseRequested;
        }
        if (cancel) {
            operation.cancel();
        } else if (pause) {
            operation.pause();
        }
    }

    public synchronized OperationState getState() {
        return _state;
    }

    /**
     * @return what doWork threw when the operation failed, otherwise null
     */
    public synchronized Throwable getThrowable() {
        return _throwable;
    }

    public P getProgress() {
        return _progress;
    }

    /**
     * Sets the progress and dispatches the progress signal. Call it again after changing the
     * progress object in place.
     */
    protected void setProgress(P progress) {
        _progress = progress;
        _progressSignal.dispatch(this);
    }

    public boolean isStateChanging() {
        return _isStateChanging;
    }

    ModificationKey getKey() {
        return _key;
    }

    public Signal<Operation<P>> getStateChangeSignal() {
        return _stateChangeSignal;
    }

    public Signal<Operation<P>> getProgressSignal() {
        return _progressSignal;
    }

    /**
     * Dispatched once, after the operation reached a final state.
     */
    public Signal<Operation<P>> getRemovedSignal() {
        return _removedSignal;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + getThreadDescription() + ")";
    }

    private Executor getDefaultExecutor() {
        return _backgroundExecutor != null ? _backgroundExecutor
                : MainApplication.getApplication().getApplicationGraph().get(BackgroundExecutor.class);
    }

    private void register() {
        final OperationOwner owner;
        synchronized (this) {
            if (_isRegistered || _owner == null || _state.isFinal()) {
                return;
            }
            _isRegistered = true;
            owner = _owner;
        }
        owner.registerOperation(this);
    }

    private void runWork() {
        final Thread thread = Thread.currentThread();
        final String threadName = thread.getName();
        thread.setName(threadName + " " + getThreadDescription());
        try {
            while (true) {
                Throwable throwable = null;
                try {
                    doWork();
                } catch (Throwable t) {
                    throwable = t;
                }
                final OperationState next;
                synchronized (this) {
                    if (throwable == null) {
                        next = OperationState.COMPLETED;
                    } else if (_cancelRequested) {
                        next = OperationState.CANCELLED;
                    } else if (_pauseRequested) {
                        next = OperationState.PAUSED;
                    } else if (throwable instanceof InterruptedOperationException) {
                        // The pause was withdrawn by resume while doWork unwound: run again.
                        continue;
                    } else {
                        next = OperationState.FAILED;
                    }
                    _pauseRequested = false;
                    if (next == OperationState.PAUSED) {
                        _state = OperationState.PAUSED;
                        notifyAll();
                    }
                }
                if (next == OperationState.PAUSED) {
                    DpsLog.d(DpsLogCategory.OPERATION, "%s paused", this);
                    _stateChangeSignal.dispatch(this);
                } else {
                    if (next == OperationState.FAILED) {
                        DpsLog.w(DpsLogCategory.OPERATION, throwable, "%s failed", this);
                    }
                    finish(next, next == OperationState.FAILED ? throwable : null);
                }
                return;
            }
        } finally {
            thread.setName(threadName);
        }
    }

    /**
     * Leaves the owner, sets the final state, wakes the waiters and dispatches the state change
     * and removed signals. The owner is told first, so a waiter finds it free.
     */
    private void finish(OperationState state, Throwable throwable) {
        final OperationOwner owner;
        synchronized (this) {
            owner = _isRegistered ? _owner : null;
            _isRegistered = false;
        }
        if (owner != null) {
            owner.operationComplete(this);
        }
        synchronized (this) {
            _state = state;
            _throwable = throwable;
            notifyAll();
        }
        _stateChangeSignal.dispatch(this);
        _removedSignal.dispatch(this);
    }
}
