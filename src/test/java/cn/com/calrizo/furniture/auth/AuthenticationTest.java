/*
 * Tests sign-in, sign-out, the web and native sign-in dialogs and the paywall against the content
 * service and entitlement service replacements, both started afresh for each test. Each test
 * drives the authentication model taken from a native sign-in fragment and records its change
 * signal in _changes. Helpers load the premium collection element from the content service, run
 * operations to completion and poll the main looper until a condition holds. With the entitlement
 * data, reader/secret signs in and reader/wrong is refused.
 */
package cn.com.calrizo.furniture.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.com.calrizo.furniture.collectionview.CollectionViewTest.await;
import static cn.com.calrizo.furniture.collectionview.CollectionViewTest.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.R;
import cn.com.calrizo.furniture.collectionview.CollectionActivity;
import cn.com.calrizo.furniture.collectionview.controller.LoadAt;
import cn.com.calrizo.furniture.collectionview.pinning.PinManager;
import cn.com.calrizo.furniture.collectionview.pinning.PinView;
import cn.com.calrizo.furniture.configuration.TestServices;
import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.model.joins.UnversionedReference;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.OperationState;
import cn.com.calrizo.furniture.signal.collection.ISignalingPagedChunk;
import cn.com.calrizo.furniture.utils.DatabaseUtils;
import cn.com.calrizo.furniture.webview.DpsAbstractWebView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import contentservice.ContentServer;
import dagger.ObjectGraph;
import entitlementservice.EntitlementServer;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {
    private ContentServer _content;
    private EntitlementServer _entitlements;
    private ObjectGraph _graph;
    private AuthenticationModel _model;
    /**
     * Holds one "property=newValue" entry per change notification from the authentication model,
     * taken from the first change of each batch only. It is synchronized so the listener and the
     * test may use it from different threads.
     */
    private final List<String> _changes = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        _content = TestServices.startContentServer();
        // Port 0 is passed, and the app's EntitlementServiceUrl setting is then pointed at
        // whatever base URL the server reports, so the app talks to this instance.
        _entitlements = new EntitlementServer(0, EntitlementServer.DATA_FILE);
        TestServices.settings().setProperty("EntitlementServiceUrl", _entitlements.getBaseUrl());
        _graph = ((MainApplication) RuntimeEnvironment.getApplication()).getApplicationGraph();
        // A fresh native sign-in fragment is made only to read its _authenticationModel field,
        // which must already be set once the constructor returns.
        _model = new NativeAuthenticationFragment()._authenticationModel;
        _model.getChangedSignal().add(changes -> _changes.add(changes.get(0).getPropertyName() + "=" + changes.get(0).getNewValue()));
    }

    @After
    public void tearDown() {
        // Runs after every test, failed ones included, so the next test can start servers of its
        // own.
        TestServices.stop(_content);
        _entitlements.stop();
    }

    /** The top-level collection's element holding the premium collection, loaded from the content service. */
    private CollectionElement premium() throws Exception {
        // The publication and its top-level collection are refreshed first, so the top-level
        // content exists before its elements are loaded.
        MainApplication.getPublication().getCurrent().refresh().waitForCompletion();
        FilteredCollection top = (FilteredCollection) MainApplication.getPublication().getCurrent().getTopLevelContent().getContentElement();
        top.refresh().waitForCompletion();
        // Loads the first page of elements, then one more chunk via NEXT; the leading chunk must
        // then hold at least three elements, or the get below throws.
        finished(_graph.get(OperationFactory.class).createCollectionLoadElementsOperation(top, null));
        finished(top.loadMoreElements(top.getLeadingChunk(), ISignalingPagedChunk.LoadMoreOption.NEXT));
        // Index 2 is the third top-level element, which the service's data makes the premium
        // collection, listed as "Premium Stories" on the start screen.
        return top.getLeadingChunk().getElements().get(2);
    }

    /**
     * Starts the operation only while it is still INITIALIZED, so one that is already running is
     * not started twice, then blocks until it ends. The operation is returned so a caller can read
     * its final state, COMPLETED or FAILED.
     */
    private static Operation<?> finished(Operation<?> operation) throws Exception {
        if (operation.getState() == OperationState.INITIALIZED) {
            operation.start();
        }
        operation.waitForCompletion();
        return operation;
    }

    /**
     * Checks before each round, then runs the main looper's queued work and sleeps 50 ms, which
     * gives the condition about 30 seconds. The final assertTrue turns a timeout into a test
     * failure.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    @Test
    public void signInRefusesWrongCredentialsAndFlagsRestrictedContentOnSuccess() throws Exception {
        // The collection starts unentitled, so the later true can only come from the sign-in.
        FilteredCollection premium = (FilteredCollection) premium().getContentElement();
        assertFalse(premium.isEntitled(true));

        // A wrong password must end the operation FAILED and fire no isSignedIn=true change.
        assertEquals(OperationState.FAILED, finished(_model.signIn("reader", "wrong")).getState());
        assertFalse(_model.isSignedIn());
        assertFalse(_changes.contains("isSignedIn=true"));

        assertEquals(OperationState.COMPLETED, finished(_model.signIn("reader", "secret")).getState());
        assertTrue(_model.isSignedIn());
        assertTrue(_changes.contains("isSignedIn=true"));
        assertTrue(premium.isEntitled(true));
        // The restricted-content flags are set after sign-in completes, so the database is polled
        // until its first unversioned reference collection with a hash has both auto-update flags
        // on.
        waitUntil(() -> {
            List<UnversionedReference> restricted = _graph.get(DatabaseUtils.class).getAllUnversionedReferenceCollectionWithHash();
            return !restricted.isEmpty() && restricted.get(0).isTryAutoVisibilityUpdate() && restricted.get(0).isTryAutoUpdate();
        });
    }

    @Test
    public void signOutUnpinsUnentitledCollectionsAndRestartsAtTheTopLevelContent() throws Exception {
        CollectionElement element = premium();
        finished(_model.signIn("reader", "secret"));
        // Pinning the premium collection while signed in leaves exactly one collection in the
        // database whose pin state is not NONE.
        finished(_graph.get(PinManager.class).pinCollection(element, (FilteredCollection) element.getContentElement()));
        DatabaseUtils databaseUtils = _graph.get(DatabaseUtils.class);
        assertEquals(1, databaseUtils.getCollectionsWithoutPinState(FilteredCollection.PinState.NONE, "lastAccessedTime", true).size());

        finished(_model.signOut());

        assertTrue(_changes.contains("isSignedIn=false"));
        // Unpinning finishes after the sign-out operation does, so the test waits for that list to
        // empty.
        waitUntil(() -> databaseUtils.getCollectionsWithoutPinState(FilteredCollection.PinState.NONE, "lastAccessedTime", true).isEmpty());
        // The restart is started from the application rather than an activity, and its flags must
        // clear the task so the viewer starts over.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CollectionActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        LoadAt loadAt = (LoadAt) restart.getSerializableExtra("load_at");
        assertEquals(LoadAt.Type.LOAD_VIA_TOP_LEVEL_CONTENT, loadAt.getType());
        // The (Object) cast makes assertEquals compare the two ids with equals.
        assertEquals((Object) MainApplication.getPublication().getCurrent().getTopLevelContent().getId(), loadAt.getCollectionElementId());
    }

    /** Shows the web sign-in, submits its page's form with the fields as the web view would and hands it the redirect. */
    private void webSignIn(Activity activity, String fields) throws Exception {
        WebViewAuthenticationFragment.showAuthenticationDialog(activity);
        WebViewAuthenticationFragment fragment = (WebViewAuthenticationFragment) activity.getFragmentManager().findFragmentByTag("WebViewAuthenticationFragment");
        // The dialog's web view must have loaded the entitlement service's webauth page with a
        // uuid query.
        String page = shadowOf(fragment._webViewAuth).getLastLoadedUrl();
        assertTrue(page.startsWith(_entitlements.getBaseUrl() + "webauth?uuid="));
        // Instead of rendering the page, the form is posted straight to the service: the page's
        // query, which carries the uuid, followed by the given fields. Redirects are turned off so
        // the 302 and its Location header can be read.
        HttpURLConnection form = (HttpURLConnection) new URL(_entitlements.getBaseUrl() + "webauth").openConnection();
        form.setInstanceFollowRedirects(false);
        form.setDoOutput(true);
        try (OutputStream out = form.getOutputStream()) {
            out.write((new URL(page).getQuery() + "&" + fields).getBytes("UTF-8"));
        }
        assertEquals(302, form.getResponseCode());
        // The redirect target goes to the dialog's web view client as the web view would hand it
        // over, and the queued UI work is run. Whatever the outcome, the dialog must then be gone.
        shadowOf(fragment._webViewAuth).getWebViewClient().shouldOverrideUrlLoading(fragment._webViewAuth, form.getHeaderField("Location"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("WebViewAuthenticationFragment"));
    }

    @Test
    public void webSignInShowsAnErrorDialogIgnoresCancelAndSignsInOnSuccess() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        webSignIn(activity, "userName=reader&password=wrong&action=signin");
        // Resetting the shadow clears the latest dialog, so the next checks only see alerts shown
        // after this point.
        assertEquals(activity.getString(R.string.auth_web_auth_fail), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.reset();

        // Cancelling closes the dialog with no alert and no sign-in.
        webSignIn(activity, "action=cancel");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(_model.isSignedIn());

        webSignIn(activity, "userName=reader&password=secret&action=signin");
        // The sign-in after a good redirect finishes in the background, so it is polled.
        waitUntil(() -> _model.isSignedIn());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void nativeFormErrorsClearWhenTheirFieldIsEdited() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAuthenticationFragment.showAuthenticationDialog(activity);
        // Runs the pending show transaction, so the fragment can be found by its tag and already
        // has its view.
        activity.getFragmentManager().executePendingTransactions();
        NativeAuthenticationFragment fragment = (NativeAuthenticationFragment) activity.getFragmentManager().findFragmentByTag("NativeAuthenticationFragment");
        TextView userName = (TextView) fragment.getView().findViewById(R.id.auth_user_name);
        TextView password = (TextView) fragment.getView().findViewById(R.id.auth_password);

        // Submitting the empty form flags the user name as missing and sets an error on the
        // password. Typing in a field clears only that field's error.
        fragment.getView().findViewById(R.id.auth_sign_in).performClick();
        assertEquals(activity.getString(R.string.auth_user_name_missing), userName.getError().toString());
        userName.setText("reader");
        assertNull(userName.getError());
        assertNotNull(password.getError());

        password.setText("wrong");
        fragment.getView().findViewById(R.id.auth_sign_in).performClick();
        // The failed sign-in error arrives asynchronously and replaces the password error; editing
        // the password then clears it.
        waitUntil(() -> password.getError() != null && activity.getString(R.string.auth_sign_in_failed).equals(password.getError().toString()));
        password.setText("secret");
        assertNull(password.getError());
    }

    /**
     * Returns the paywall dialog fragment, or null while none is shown.
     */
    private static DialogFragment paywall(Activity activity) {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("PaywallDialog");
    }

    @Test
    public void paywallGuardsTheCollectionUntilAnEntitledSignInAndPurchasesAreUnpaid() throws Exception {
        CollectionElement element = premium();
        // Opens the premium collection directly by its element id, and the paywall appears on top.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class)
                .putExtra(CollectionActivity.LOAD_AT_EXTRA, new LoadAt(LoadAt.Type.LOAD_VIA_ELEMENT_ID, element.getId()));
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The offers are added after the dialog appears, so the test waits for the single offer.
        ViewGroup offers = (ViewGroup) await(() -> paywall(activity)).getDialog().findViewById(R.id.paywall_offers);
        waitUntil(() -> offers.getChildCount() == 1);
        assertEquals("Premium issues, 1.99 a month", ((TextView) offers.getChildAt(0)).getText().toString());
        // Buying the offer goes unpaid here, as logged under ENTITLEMENT, and must leave the
        // collection unentitled.
        offers.getChildAt(0).performClick();
        waitUntil(() -> ShadowLog.getLogsForTag("ENTITLEMENT").stream().anyMatch(log -> log.msg.endsWith("was not paid")));
        assertFalse(((FilteredCollection) element.getContentElement()).isEntitled(true));

        // After cancelling, the collection's single element is listed behind the paywall. Opening
        // it or tapping its pin view brings the paywall back, with no article web view shown and
        // nothing pinned.
        paywall(activity).getDialog().cancel();
        waitUntil(() -> paywall(activity) == null && find(screen, ListView.class).getCount() == 1);
        ListView list = find(screen, ListView.class);
        list.performItemClick(null, 0, 0);
        assertNotNull(paywall(activity));
        paywall(activity).getDialog().cancel();
        await(() -> paywall(activity) == null ? find(screen, PinView.class) : null).performClick();
        assertNotNull(paywall(activity));
        assertNull(find(screen, DpsAbstractWebView.class));
        assertNull(_graph.get(PinManager.class).getTopPinCollection());

        // A completed sign-in closes the paywall. Signing out brings it back once the main looper
        // has run the change.
        finished(_model.signIn("archivist", "archive"));
        waitUntil(() -> paywall(activity) == null);
        list.performItemClick(null, 0, 0);
        finished(_model.signOut());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(_changes.contains("isSignedIn=false"));
        assertNotNull(paywall(activity));

        // With reader signed in, the paywall closes and the element opens an article whose web
        // view loads the second article's first version.
        finished(_model.signIn("reader", "secret"));
        waitUntil(() -> paywall(activity) == null);
        list.performItemClick(null, 0, 0);
        assertTrue(shadowOf(await(() -> find(screen, DpsAbstractWebView.class))).getLastLoadedUrl().endsWith("/article_second_version_1/index.html"));
    }
}
