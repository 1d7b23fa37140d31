/*
 * Drives collection pinning end to end under Robolectric against a content server started before
 * each test, and checks pin state, downloaded files, purge blocking, notifications and the pin
 * dialog. Each test gets its collection element through element(), which loads the publication's
 * top-level collection once per test instance and then searches its leading chunk by name.
 * Asynchronous work is awaited two ways: finished() starts an operation only if it is still
 * INITIALIZED and then blocks on it, and waitUntil() polls a condition while idling the main
 * looper so posted callbacks and notifications run. Some tests redirect the app to a local
 * HttpServer through serve() and stop that server in a finally block. tearDown stops the content
 * server and clears OrmLite's static helper so the next test starts with a fresh database.
 */
package cn.com.calrizo.furniture.collectionview.pinning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.R;
import cn.com.calrizo.furniture.configuration.TestServices;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.model.FilteredCollection.PinState;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.OperationState;
import cn.com.calrizo.furniture.operation.pinning.PinCollectionOperationList;
import cn.com.calrizo.furniture.operation.purge.PurgeManager;
import cn.com.calrizo.furniture.utils.factories.ViewFactory;

import com.google.common.io.ByteStreams;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import contentservice.ContentServer;
import dagger.ObjectGraph;

@RunWith(RobolectricTestRunner.class)
public class PinManagerTest {
    /**
     * Started fresh for each test; starting it also sets the app's ContentServiceUrl setting to
     * its base URL, which some tests later overwrite and restore.
     */
    private ContentServer _server;
    private ObjectGraph _graph;
    /**
     * Resolved from the application's object graph, as are the factories and PurgeManager used
     * below.
     */
    private PinManager _pinManager;

    @Before
    public void setUp() throws Exception {
        _server = TestServices.startContentServer();
        _graph = app().getApplicationGraph();
        _pinManager = _graph.get(PinManager.class);
    }

    @After
    public void tearDown() {
        TestServices.stop(_server);
    }

    private static MainApplication app() {
        return (MainApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Null until the first element() call in a test; JUnit creates a new instance for each test
     * method, so the collection is loaded once per test.
     */
    private CollectionElement _top;

    /** The top-level element, or the element of its first page holding the named collection. */
    private CollectionElement element(String name) throws Exception {
        // On the first call only, refresh the current publication, then refresh the top collection
        // and run its load-elements operation, so its leading chunk is filled before it is
        // searched.
        if (_top == null) {
            MainApplication.getPublication().getCurrent().refresh().waitForCompletion();
            _top = MainApplication.getPublication().getCurrent().getTopLevelContent();
            Collection collection = (Collection) _top.getContentElement();
            collection.refresh().waitForCompletion();
            finished(_graph.get(OperationFactory.class).createCollectionLoadElementsOperation(collection, null));
        }
        // Linear search by content-element name. A name with no match falls back to the top-level
        // element rather than failing.
        for (CollectionElement element : ((Collection) _top.getContentElement()).getLeadingChunk().getElements()) {
            if (name.equals(element.getContentElement().getName())) {
                return element;
            }
        }
        return _top;
    }

    /**
     * Polls up to 600 times, idling the main looper and sleeping 50 ms between checks, so it gives
     * up after about 30 seconds. The final idle and check turn a timeout into an assertion failure
     * instead of a silent return.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.call());
    }

    /**
     * Returns the text of the last notification held by the shadow NotificationManager, or null
     * when none is posted. A notification posted without text yields the string "null" through
     * String.valueOf, not null.
     */
    private static String notificationText() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        return all.isEmpty() ? null : String.valueOf(all.get(all.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /**
     * An operation that has already left INITIALIZED is only waited on, so start is never called
     * twice. The operation is returned so the caller can check its final state.
     */
    private static Operation<?> finished(Operation<?> operation) throws Exception {
        if (operation.getState() == OperationState.INITIALIZED) {
            operation.start();
        }
        operation.waitForCompletion();
        return operation;
    }

    @Test
    public void tappingThePinViewDownloadsTheCollectionAndEndsPinned() throws Exception {
        CollectionElement element = element("nested");
        final FilteredCollection collection = (FilteredCollection) element.getContentElement();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PinView view = _graph.get(ViewFactory.class).createPinView(activity, null);
        view.setCollection(element, collection);

        // The click starts the pin download for the element bound to the view above; the pause is
        // issued immediately after it.
        view.performClick();
        // Paused, the pin's ongoing notification goes away.
        _pinManager.pauseDownloads();
        waitUntil(() -> _pinManager.getPinOperation(collection).getState() == OperationState.PAUSED && notificationText() == null);
        // After resuming, the same collection is expected to run through to PINNED.
        _pinManager.resumeDownloads();
        waitUntil(() -> collection.isPinStateSet(PinState.PINNED));

        assertTrue(collection.getLeadingChunk().isComplete());
        Article article = (Article) collection.getLeadingChunk().getElements().get(0).getContentElement();
        assertTrue(new File(article.getRoot(), "index.html").isFile());
        assertTrue(_graph.get(PurgeManager.class).isPurgeBlocked(article));
        // The completion notification arrives asynchronously, so it is polled for rather than
        // asserted directly.
        waitUntil(() -> app().getString(R.string.pin_notification_completed).equals(notificationText()));
        assertEquals(app().getString(R.string.pin_state_pinned), ((TextView) view.findViewById(R.id.pin_state)).getText().toString());

        // Unpinning reverses the pin: the state returns to NONE, the purge block is lifted from
        // both the article and the collection, and the notification is cleared.
        finished(_pinManager.unpinCollection(collection));
        assertEquals(PinState.NONE, collection.getPinState());
        assertFalse(_graph.get(PurgeManager.class).isPurgeBlocked(article));
        assertFalse(_graph.get(PurgeManager.class).isPurgeBlocked(collection));
        assertEquals(null, notificationText());
    }

    @Test
    public void aSecondPinPausesTheFirstAndResumesItWhenDone() throws Exception {
        CollectionElement topElement = element("top");
        FilteredCollection top = (FilteredCollection) topElement.getContentElement();
        CollectionElement nestedElement = element("nested");
        FilteredCollection nested = (FilteredCollection) nestedElement.getContentElement();
        // Written by the state-change listeners and read by the test thread, so the list is
        // synchronized.
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());

        PinCollectionOperationList first = (PinCollectionOperationList) _pinManager.pinCollection(topElement, top);
        first.getStateChangeSignal().add(op -> events.add("top " + op.getState()));
        PinCollectionOperationList second = (PinCollectionOperationList) _pinManager.pinCollection(nestedElement, nested);
        second.getStateChangeSignal().add(op -> events.add("nested " + op.getState()));
        // The second pin is awaited first. The expected order is that starting it pauses the first
        // pin, and the first resumes only after the second completes.
        finished(second);
        finished(first);

        assertEquals(PinState.PINNED, nested.getPinState());
        assertEquals(PinState.PINNED, top.getPinState());
        assertTrue(top.getLeadingChunk().isComplete());
        // The state signal is dispatched after the waiters wake.
        waitUntil(() -> events.size() == 4);
        // Exactly four events are expected, because transitions that happen before each listener
        // is attached are not captured: top PAUSED when nested starts, nested COMPLETED, then top
        // ACTIVE and top COMPLETED.
        assertEquals("[top PAUSED, nested COMPLETED, top ACTIVE, top COMPLETED]", events.toString());
    }

    @Test
    public void aNetworkFailureKeepsTheOperationAndAReconnectRetriesIt() throws Exception {
        CollectionElement element = element("nested");
        final FilteredCollection collection = (FilteredCollection) element.getContentElement();
        // The article files' connections drop; everything else comes from the content service.
        HttpServer dropping = serve(exchange -> {
            // Paths containing /contents get no response, and their connection is closed. Every
            // other path is fetched from the content server and returned as a 200 with the same
            // content type; substring(1) drops the URI's leading slash before the path is appended
            // to the base URL.
            if (!exchange.getRequestURI().getPath().contains("/contents")) {
                URLConnection real = new URL(_server.getBaseUrl() + exchange.getRequestURI().toString().substring(1)).openConnection();
                byte[] body = ByteStreams.toByteArray(real.getInputStream());
                exchange.getResponseHeaders().set("Content-Type", real.getContentType());
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        Operation<?> failed;
        // The server is stopped in finally, but ContentServiceUrl keeps pointing at it, so later
        // requests fail until the URL is restored below.
        try {
            failed = finished(_pinManager.pinCollection(element, collection));
        } finally {
            dropping.stop(0);
        }
        // A failed pin stays registered with the manager, and the collection stays
        // PIN_IN_PROGRESS. As a result, the dialog offers pause/resume with the no-internet
        // message.
        assertEquals(OperationState.FAILED, failed.getState());
        waitUntil(() -> app().getString(R.string.pin_notification_failed_no_internet).equals(notificationText()));
        assertEquals(PinState.PIN_IN_PROGRESS, collection.getPinState());
        assertEquals(failed, _pinManager.getPinOperation(collection));
        assertDialog(element, collection, R.string.pause_resume_no_internet_connection);
        // A retry with the service gone fails in the articles step, where the article's refresh
        // can't connect; the dialog says so too.
        failed = finished(_pinManager.pinCollection(element, collection));
        assertEquals(OperationState.FAILED, failed.getState());
        assertDialog(element, collection, R.string.pause_resume_no_internet_connection);

        // Restore the working URL, then toggle connectivity. The disconnect alone keeps the failed
        // operation; the reconnect broadcast replaces it with a new attempt that runs to PINNED.
        TestServices.settings().setProperty("ContentServiceUrl", _server.getBaseUrl());
        setNetwork(NetworkInfo.State.DISCONNECTED);
        assertEquals(failed, _pinManager.getPinOperation(collection));
        setNetwork(NetworkInfo.State.CONNECTED);
        assertNotSame(failed, _pinManager.getPinOperation(collection));
        waitUntil(() -> collection.isPinStateSet(PinState.PINNED));
    }

    /**
     * Installs a Wi-Fi NetworkInfo in the given state on the shadow ConnectivityManager,
     * broadcasts CONNECTIVITY_ACTION, and idles the main looper so the broadcast's receivers run
     * before returning.
     */
    private static void setNetwork(NetworkInfo.State state) {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, state));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts a stand-in content service with the handler and points the app at it. */
    private static HttpServer serve(HttpHandler handler) throws IOException {
        // Port 0 lets the system choose a free port, which is read back through getAddress() to
        // build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", handler);
        server.start();
        TestServices.settings().setProperty("ContentServiceUrl", "http://localhost:" + server.getAddress().getPort() + "/");
        return server;
    }

    @Test
    public void contentNotFoundEndsPinnedWithError() throws Exception {
        CollectionElement element = element("nested");
        FilteredCollection collection = (FilteredCollection) element.getContentElement();
        // Every request gets a 404 with no body; a length of -1 means no response body is sent.
        HttpServer missing = serve(exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        try {
            finished(_pinManager.pinCollection(element, collection));
        } finally {
            missing.stop(0);
        }
        // A not-found answer ends in PINNED_WITH_ERROR rather than FAILED, and the manager drops
        // the operation. In the network-failure case, by contrast, the operation is kept.
        assertEquals(PinState.PINNED_WITH_ERROR, collection.getPinState());
        waitUntil(() -> _pinManager.getPinOperation(collection) == null);
        assertEquals(app().getString(R.string.pin_notification_failed_content_not_found), notificationText());
        assertDialog(element, collection, R.string.pause_resume_download_dialog);
    }

    @Test
    public void theStartResumesACollectionLeftInProgress() throws Exception {
        final FilteredCollection collection = (FilteredCollection) element("nested").getContentElement();
        // Marks the collection as pin-in-progress without downloading anything, so it is stored as
        // an unfinished pin.
        finished(collection.getOrCreateSetPinInProgressOperation());

        // The start's scan of the stored pins waits for this lock, so it sees the server's URL.
        synchronized (FilteredCollection.DATABASE_LOCK) {
            app().onCreate();
            TestServices.settings().setProperty("ContentServiceUrl", _server.getBaseUrl());
        }
        // The resume is started by the application's start, not by the test, so success can only
        // be seen by polling the pin state.
        waitUntil(() -> collection.isPinStateSet(PinState.PINNED));
    }

    @Test
    public void theDialogFollowsThePinState() throws Exception {
        CollectionElement element = element("nested");
        final FilteredCollection collection = (FilteredCollection) element.getContentElement();
        // With no pin, the dialog asks to pin, and Cancel must leave no operation registered.
        AlertDialog dialog = assertDialog(element, collection, R.string.pin_collection_dialog);
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(null, _pinManager.getPinOperation(collection));

        finished(_pinManager.pinCollection(element, collection));
        // Once pinned, the dialog offers to unpin, and OK unpins.
        dialog = assertDialog(element, collection, R.string.unpin_collection_dialog);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> collection.isPinStateSet(PinState.NONE));

        // Forcing PINNED_WITH_ERROR makes the dialog offer to resume the download, and OK pins the
        // collection again through to PINNED.
        finished(collection.getOrCreateSetPinnedWithErrorOperation());
        dialog = assertDialog(element, collection, R.string.pause_resume_download_dialog);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> collection.isPinStateSet(PinState.PINNED));
    }

    /**
     * Idles the main looper after the click so work posted by the click runs before the caller
     * checks state.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Shows the pin dialog on a new activity and checks its message, which is the resource
     * formatted with the collection title. It also checks the fixed OK and Cancel labels, then
     * returns the dialog so the caller can click it.
     */
    private AlertDialog assertDialog(CollectionElement element, FilteredCollection collection, int message) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PinCollectionDialogFragment.showDialog(activity, element, collection);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(message, collection.getTitle()),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        return dialog;
    }
}
