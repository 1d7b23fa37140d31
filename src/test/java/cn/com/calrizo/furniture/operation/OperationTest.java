/*
 * Tests the operation framework with Step, an operation that blocks on an optional latch while
 * polling for interruption, then records its name in a shared log and throws any preset failure.
 * The item and list helpers wrap steps into an OperationList, so the tests can check several
 * things: run order, skipped items, stopping at a failure, pausing and resuming mid-step, a second
 * start being refused, cancelling while paused, and how an owner validates keys. Every step and
 * list runs on one static executor, and each test builds its own log.
 */
package cn.com.calrizo.furniture.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import cn.com.calrizo.furniture.utils.ModificationKey;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Robolectric only because failures and pauses are logged through android.util.Log.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OperationTest {
    /**
     * One executor shared by every Step and every list started in these tests.
     */
    private static final BackgroundExecutor EXECUTOR = new BackgroundExecutor();

    /** Records its name; fails with _failure; with _gate, loops until the gate opens. */
    static class Step extends Operation<OperationProgress> {
        final String _name;
        final List<String> _log;
        Exception _failure;
        CountDownLatch _gate;
        /**
         * Counted down on entry to doWork, so a test can wait until the step is really running
         * before it pauses it.
         */
        final CountDownLatch _running = new CountDownLatch(1);

        Step(String name, List<String> log) {
            super(true);
            _name = name;
            _log = log;
            _isPausable = true;
            _isCancelable = true;
            _backgroundExecutor = EXECUTOR;
        }

        @Override
        protected void doWork() throws Throwable {
            _running.countDown();
            // While the gate is closed, the loop calls checkForInterruption every 5 ms, which is
            // the only point where a pause or cancel can reach the step.
            while (_gate != null && _gate.getCount() > 0) {
                checkForInterruption();
                Thread.sleep(5);
            }
            // The name is logged only after the gate opens and before the failure is thrown, so a
            // step that fails still appears in the log, and a paused then resumed step appears
            // once.
            _log.add(_name);
            if (_failure != null) {
                throw _failure;
            }
        }
    }

    /**
     * The needed flag decides whether the list submits this item; on submission the step is
     * started here and returned, and onFailure appends "onFailure <name>" to that step's log.
     */
    static OperationList.OperationListItem item(final Step step, final boolean needed) {
        return new OperationList.OperationListItem() {
            public boolean needsToPerformOperation() {
                return needed;
            }

            public Operation<OperationProgress> submitOperation() throws Exception {
                step.start();
                return step;
            }

            public void onFailure(Operation op) {
                step._log.add("onFailure " + ((Step) op)._name);
            }
        };
    }

    /**
     * Builds a list whose items are the fixed array passed in, in that order.
     */
    static OperationList list(final OperationList.OperationListItem... items) {
        return new OperationList() {
            protected OperationListItem[] getItems() {
                return items;
            }
        };
    }

    @Test
    public void listRunsNeededItemsInOrderAndStopsAtAFailure() throws Exception {
        final List<String> log = new ArrayList<>();
        final Step failing = new Step("c", log);
        failing._failure = new Exception("boom");
        // The step "x" is marked not needed, so it is never started and never logged.
        final OperationList ok = list(item(new Step("a", log), true), item(new Step("x", log), false),
                item(new Step("b", log), true));
        ok.start(EXECUTOR);
        ok.waitForCompletion();
        assertEquals(OperationState.COMPLETED, ok.getState());

        // The failing step comes first, so "d" should never run.
        final OperationList failed = list(item(failing, true), item(new Step("d", log), true));
        failed.start(EXECUTOR);
        failed.waitForCompletion();
        assertEquals(OperationState.FAILED, failed.getState());
        assertSame(failing._failure, failed.getThrowable());
        // Both lists share one log, so the expected order spans both runs: a and b from the first
        // list, then c and its failure callback from the second, with x and d absent.
        assertEquals(java.util.Arrays.asList("a", "b", "c", "onFailure c"), log);
    }

    @Test
    public void pausedListResumesWhereItStoppedAndDoubleStartIsRefused() throws Exception {
        final List<String> log = new ArrayList<>();
        final Step slow = new Step("a", log);
        slow._gate = new CountDownLatch(1);
        final OperationList list = list(item(slow, true), item(new Step("b", log), true));
        list.start(EXECUTOR);
        // Waits until doWork is entered, so the pause lands inside the gate loop rather than
        // before the step starts.
        slow._running.await();
        list.pause();
        // Both the step and the list must settle before their PAUSED states can be checked.
        slow.waitUntilSettled();
        list.waitUntilSettled();
        assertEquals(OperationState.PAUSED, slow.getState());
        assertEquals(OperationState.PAUSED, list.getState());
        // Calling start on a list that was already started, even one now paused, must throw
        // DoubleStartException.
        try {
            list.start(EXECUTOR);
            fail("second start");
        } catch (Operation.DoubleStartException expected) {
        }
        // Opens the gate before resuming, so the resumed step leaves its loop; "a" is then logged
        // exactly once, showing the paused step was resumed rather than run again.
        slow._gate.countDown();
        list.resume();
        list.waitForCompletion();
        assertEquals(OperationState.COMPLETED, list.getState());
        assertEquals(java.util.Arrays.asList("a", "b"), log);
    }

    @Test
    public void cancellingAPausedOperationEndsItAtOnceAndSignalsItsRemoval() throws Exception {
        final Step step = new Step("a", new ArrayList<String>());
        step._gate = new CountDownLatch(1);
        final List<Operation<OperationProgress>> removed = new ArrayList<>();
        // Records every operation dispatched on the removed signal.
        step.getRemovedSignal().add(new cn.com.calrizo.furniture.signal.Signal.Handler<Operation<OperationProgress>>() {
            public void onDispatch(Operation<OperationProgress> op) {
                removed.add(op);
            }
        });
        step.start();
        step._running.await();
        step.pause();
        step.waitUntilSettled();
        // The cancel comes after the pause has settled; the state must read CANCELLED straight
        // away with no wait, and the removed signal must have fired once, with the step itself.
        step.cancel();
        assertEquals(OperationState.CANCELLED, step.getState());
        assertEquals(java.util.Collections.singletonList(step), removed);
    }

    @Test
    public void ownerAcceptsOnlyKeysOfItsRunningStateChangingOperations() throws Exception {
        final OperationOwnerDelegate owner = new OperationOwnerDelegate(null);
        final Step mine = new Step("mine", new ArrayList<String>());
        final Step other = new Step("other", new ArrayList<String>());
        // Giving the step an owner with true makes it that owner's current state-changing
        // operation, and that owner accepts only this step's key.
        mine.setOwner(owner, true);
        other.setOwner(new OperationOwnerDelegate(null), true);

        assertSame(mine, owner.getCurrentStateChangingOperation());
        assertTrue(owner.validateKey(mine._key));
        assertFalse(owner.validateKey(other._key));
        // A freshly made key belonging to no operation is refused.
        assertFalse(owner.validateKey(new ModificationKey()));

        mine.start();
        mine.waitForCompletion();
        // Once the step completes, its key is no longer accepted and the owner's current operation
        // is cleared to null.
        assertFalse(owner.validateKey(mine._key));
        assertEquals(null, owner.getCurrentStateChangingOperation());
    }
}
