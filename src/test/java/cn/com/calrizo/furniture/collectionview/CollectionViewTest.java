/*
 * Tests start the app's collection screens with Robolectric against a content service replacement
 * that is started afresh for each test, then poll the main looper until the expected views show.
 * Assertions read list titles from the adapters, web view URLs and JavaScript interfaces through
 * Robolectric shadows, and analytics events from the AnalyticsTracker in the application graph.
 * The public await and find helpers are also used by the authentication tests.
 */
package cn.com.calrizo.furniture.collectionview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.R;
import cn.com.calrizo.furniture.analytics.AnalyticsTracker;
import cn.com.calrizo.furniture.collectionview.controller.AbstractArticleContentViewController;
import cn.com.calrizo.furniture.collectionview.controller.LoadAt;
import cn.com.calrizo.furniture.collectionview.controller.WindowLocation;
import cn.com.calrizo.furniture.collectionview.drawer.DrawerView;
import cn.com.calrizo.furniture.collectionview.gesture.DpsGestureDetector;
import cn.com.calrizo.furniture.configuration.TestServices;
import cn.com.calrizo.furniture.content.HtmlAssetView;
import cn.com.calrizo.furniture.content.delegates.IContentLifecycle;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.webview.DpsAbstractWebView;
import cn.com.calrizo.furniture.webview.DpsWebViewJavascriptInterface;
import cn.com.calrizo.furniture.webview.InAppBrowserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import contentservice.ContentServer;

/**
 * The collection view against the content service replacement: start, browsing, article links,
 * the drawer and search, and a tracked event.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionViewTest {
    private ContentServer _server;

    @Before
    public void startServer() throws Exception {
        _server = TestServices.startContentServer();
    }

    @After
    public void stopServer() {
        TestServices.stop(_server);
    }

    @Test
    public void startListsTopLevelTitlesOpensAnArticleAndPaywallsARestrictedCollection() throws Exception {
        // Launching with no LoadAt shows the top-level collection, whose list must hold exactly
        // these three titles in this order.
        CollectionActivity activity = launch(null);
        ListView list = awaitList(activity, 3);
        assertEquals(Arrays.asList("Welcome to the Sample", "More Stories", "Premium Stories"), titles(list));
        RecyclerView drawerRows = (RecyclerView) activity.findViewById(R.id.drawer_list_view);
        // The drawer fills its rows later, so the test waits for four rows; its third row carries
        // the same title as the third list item.
        await(() -> drawerRows.getChildCount() == 4 ? drawerRows : null);
        assertEquals("Premium Stories", ((TextView) drawerRows.getChildAt(2)).getText().toString());

        // Opening the restricted collection starts a new CollectionActivity, built here from the
        // started intent, which must show the paywall.
        list.performItemClick(null, 2, 2);
        CollectionActivity premium = Robolectric.buildActivity(CollectionActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        await(() -> premium.getFragmentManager().findFragmentByTag("PaywallDialog"));

        // The first element opens in the current activity as an article whose web view loads a
        // local index.html that must exist on disk.
        list.performItemClick(null, 0, 0);
        DpsAbstractWebView webView = await(() -> find(activity.getWindow().getDecorView(), DpsAbstractWebView.class));
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:") && url.endsWith("/index.html"));
        assertTrue(new File(Uri.parse(url).getPath()).isFile());

        // Opening the article tracks an ArticleView that names the page and its collection.
        AnalyticsTracker.TrackedEvent view = lastEvent("ArticleView");
        assertEquals("welcome", view.getPageName());
        assertEquals("top", view.getData().get("collectionName"));
    }

    @Test
    public void bridgeLinksOpenCollectionsArticlesAndTheBrowserAndTheDrawerMarksTheShownCollection() throws Exception {
        // The controller is kept so the activity can be paused and resumed at the end.
        ActivityController<CollectionActivity> controller = Robolectric.buildActivity(CollectionActivity.class).setup();
        CollectionActivity activity = controller.get();
        awaitList(activity, 2).performItemClick(null, 0, 0);
        DpsAbstractWebView webView = await(() -> find(activity.getWindow().getDecorView(), DpsAbstractWebView.class));
        // The bridge registered on the article's web view under the name dpsBridge lets the test
        // make the calls a page would make.
        DpsWebViewJavascriptInterface bridge = (DpsWebViewJavascriptInterface) shadowOf(webView).getJavascriptInterface("dpsBridge");

        DpsGestureDetector detector = ((MainApplication) RuntimeEnvironment.getApplication())
                .getApplicationGraph().get(DpsGestureDetector.class);
        HtmlAssetView article = find(activity.getWindow().getDecorView(), HtmlAssetView.class);
        // A one-finger tap at x 60: the detector takes the pointer on down, and the up is not
        // consumed.
        article.dispatchTouchEvent(event(0, MotionEvent.ACTION_DOWN, 60));
        assertTrue(detector.isDpsHandlingPointer());
        assertFalse(article.dispatchTouchEvent(event(50, MotionEvent.ACTION_UP, 60)));
        // Then a pinch. (1 << ACTION_POINTER_INDEX_SHIFT) marks pointer index 1 as the one going
        // down at x 260, and five moves spread the pointers from 200 to 300 apart (60 to 10 and
        // 260 to 310), which the detector treats as scaling; the up that ends the pinch is
        // consumed.
        article.dispatchTouchEvent(event(1000, MotionEvent.ACTION_DOWN, 60));
        article.dispatchTouchEvent(event(1010, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 260));
        for (int i = 1; i <= 5; i++) {
            article.dispatchTouchEvent(event(1010 + 20 * i, MotionEvent.ACTION_MOVE, 60 - 10 * i, 260 + 10 * i));
        }
        assertTrue(detector.isScaling());
        article.dispatchTouchEvent(event(1200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 310));
        assertTrue(article.dispatchTouchEvent(event(1210, MotionEvent.ACTION_UP, 10)));
        // A touchend reported by the page decides who handles the pointer: consumed gives it to
        // the web view, and unconsumed gives it back to the viewer.
        bridge.jsEvent("touchend", 0, 0, 0, 0, true);
        assertFalse(detector.isDpsHandlingPointer());
        bridge.jsEvent("touchend", 0, 0, 0, 0, false);
        assertTrue(detector.isDpsHandlingPointer());

        // An http link opens the in-app browser, with the link in its url extra.
        bridge.openInNewWindow("http://localhost/page.html");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(InAppBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://localhost/page.html", browser.getStringExtra("url"));

        // A navto collection link, once the main looper has run, starts a CollectionActivity that
        // loads the named collection by element id.
        bridge.openInNewWindow("navto://collection/nested");
        ShadowLooper.idleMainLooper();
        Intent nested = shadowOf(activity).getNextStartedActivity();
        LoadAt loadAt = (LoadAt) nested.getSerializableExtra(CollectionActivity.LOAD_AT_EXTRA);
        assertEquals(LoadAt.Type.LOAD_VIA_ELEMENT_ID, loadAt.getType());

        CollectionActivity nestedActivity = Robolectric.buildActivity(CollectionActivity.class, nested).setup().get();
        ListView nestedList = awaitList(nestedActivity, 2);
        // The nested collection lists a story and a banner. Showing the banner tracks an
        // impression, and clicking it tracks a click naming the collection as referrer.
        assertEquals(Arrays.asList("A Second Story", "Autumn Sale"), titles(nestedList));
        assertEquals("sale", lastEvent("BannerImpression").getData().get("bannerName"));
        nestedList.performItemClick(null, 1, 1);
        assertEquals("nested", lastEvent("BannerClick").getData().get("referrerName"));
        DrawerView drawer = (DrawerView) nestedActivity.findViewById(R.id.drawer);
        // The drawer marks the shown collection by selecting its row, index 1 here.
        assertEquals(1, (int) await(() -> drawer.getDrawerAdapter().getSelectedIndex() == 1 ? 1 : null));

        // A navto article link with a fragment swaps the original activity's shown web view for
        // one that loads the second article at that anchor.
        bridge.openInNewWindow("navto://article/second#more");
        DpsAbstractWebView secondView = await(() -> {
            DpsAbstractWebView second = find(activity.getWindow().getDecorView(), DpsAbstractWebView.class);
            return second != null && shadowOf(second).getLastLoadedUrl().contains("second") ? second : null;
        });
        assertTrue(shadowOf(secondView).getLastLoadedUrl().endsWith("/index.html#more"));
        ((DpsWebViewJavascriptInterface) shadowOf(secondView).getJavascriptInterface("dpsBridge")).openInNewWindow("navto://article/second#top");
        // A link to the same article with a new anchor reloads the same web view rather than
        // creating another one.
        await(() -> shadowOf(secondView).getLastLoadedUrl().endsWith("/index.html#top") ? secondView : null);
        assertTrue(secondView == find(activity.getWindow().getDecorView(), DpsAbstractWebView.class));
        // The replaced article in a controller of its own: an anchor set before its web view exists
        // waits for it, and one set after its web view has left range and come back moves that view.
        CollectionContext context = field(find(activity.getWindow().getDecorView(), HtmlAssetView.class), "_context");
        CollectionElement welcome = ((Collection) context.getCollectionElement().getContentElement()).getLeadingChunk().getElements().get(0);
        // A second controller is built for the welcome element, the first element of the
        // collection's leading chunk.
        AbstractArticleContentViewController other = context.getControllerFactory()
                .createArticleContentViewController(context, welcome, 1, false);
        ((Article) welcome.getContentElement()).setNamedAnchor("early");
        // NEAR, EXIT_FAR, NEAR makes the controller build its web view, let it leave range and
        // bring it back, and the early anchor is set before any of this happens.
        for (IContentLifecycle.LifecycleState state : Arrays.asList(IContentLifecycle.LifecycleState.NEAR,
                IContentLifecycle.LifecycleState.EXIT_FAR, IContentLifecycle.LifecycleState.NEAR)) {
            other.setContentLifecycle(new WindowLocation(), state);
        }
        ((Article) welcome.getContentElement()).setNamedAnchor("late");
        // The article's web view sits as the first child of the first child of the controller's
        // view.
        View otherView = ((ViewGroup) ((ViewGroup) other.getView()).getChildAt(0)).getChildAt(0);
        assertTrue(shadowOf((DpsAbstractWebView) otherView).getLastLoadedUrl().endsWith("/index.html#late"));

        // Pausing and resuming the activity must track exactly one more ArticleView, for the
        // article then shown, second.
        long views = events("ArticleView");
        controller.pause().resume();
        assertEquals(views + 1, events("ArticleView"));
        assertEquals("second", lastEvent("ArticleView").getPageName());
    }

    @Test
    public void searchShowsItsResultsOrReportsThatThereAreNone() throws Exception {
        // Searching from the start screen opens a new activity with the results. The tracked
        // events record the count and the term, plus a CollectionOpen for the top collection.
        CollectionActivity results = search(launch(null), "story");
        assertEquals(Arrays.asList("A Second Story"), titles(awaitList(results, 1)));
        AnalyticsTracker.TrackedEvent view = lastEvent("SearchResultsView");
        assertEquals(1, view.getData().get("resultCount"));
        assertEquals("story", view.getData().get("searchTerm"));
        assertEquals("top", lastEvent("CollectionOpen").getData().get("collectionName"));
        // A search made from a results screen refines the earlier one, so its events carry the
        // earlier term under refining.
        awaitList(search(results, "second"), 1);
        assertEquals("story", lastEvent("SearchResultsView").getData().get("refining"));
        AnalyticsTracker.TrackedEvent refined = lastEvent("SearchExecution");
        assertEquals("second", refined.getData().get("searchTerm"));
        assertEquals("story", refined.getData().get("refining"));

        // A search launched directly with no matches shows a single message where the list would
        // be and tracks a result count of 0.
        CollectionActivity empty = launch("zzz");
        TextView message = await(() -> find(empty.findViewById(R.id.collection_fragment), TextView.class));
        assertEquals("No results for \"zzz\"", message.getText().toString());
        assertEquals(0, lastEvent("SearchResultsView").getData().get("resultCount"));
    }

    /**
     * With no search, no LoadAt extra is set and the activity opens its default content. The null
     * is cast to Target to choose that LoadAt constructor.
     */
    private static CollectionActivity launch(String search) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionActivity.class);
        if (search != null) {
            intent.putExtra(CollectionActivity.LOAD_AT_EXTRA, new LoadAt(LoadAt.Type.LOAD_VIA_SEARCH, search, (LoadAt.Target) null));
        }
        return Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
    }

    /** Types the keyword into the search field once the activity lists its collection; returns the results. */
    private static CollectionActivity search(CollectionActivity activity, String keyword) throws Exception {
        // Waits for the list first so the app bar's search field is in place. The IME search
        // action then starts the results activity, which is built from the started intent.
        awaitList(activity, 1);
        EditText field = find(activity.findViewById(R.id.collection_app_bar), EditText.class);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return Robolectric.buildActivity(CollectionActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns the shown list in the collection fragment once its adapter has at least count items;
     * exact contents are checked through titles().
     */
    private static ListView awaitList(CollectionActivity activity, int count) throws Exception {
        return await(() -> {
            ListView list = find(activity.findViewById(R.id.collection_fragment), ListView.class);
            return list != null && list.getAdapter().getCount() >= count ? list : null;
        });
    }

    /**
     * Each adapter item is taken as the element's title string.
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add((String) list.getAdapter().getItem(i));
        }
        return titles;
    }

    /**
     * Scans from the newest event back, so the latest event with that name is returned; if there
     * is none, the test fails with the number of events seen.
     */
    private static AnalyticsTracker.TrackedEvent lastEvent(String name) {
        List<AnalyticsTracker.TrackedEvent> events = ((MainApplication) RuntimeEnvironment.getApplication())
                .getApplicationGraph().get(AnalyticsTracker.class).getTrackedEvents();
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).getName().equals(name)) {
                return events.get(i);
            }
        }
        throw new AssertionError("No " + name + " in " + events.size() + " events");
    }

    /** A touch at y 500 with a pointer at each of xs. */
    private static MotionEvent event(long time, int action, float... xs) {
        // Pointer ids follow array order (0, 1, ...), matching the pointer index that callers
        // encode in the action.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 500;
        }
        // Every event reports down time 0. The remaining arguments set no meta or button state,
        // precision 1 on both axes, and device, edge flags, source and flags all 0.
        return MotionEvent.obtain(0, time, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static long events(String name) {
        return ((MainApplication) RuntimeEnvironment.getApplication()).getApplicationGraph().get(AnalyticsTracker.class)
                .getTrackedEvents().stream().filter(event -> event.getName().equals(name)).count();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        // Looks the field up on the owner's runtime class only, not its superclasses, and makes it
        // accessible. The cast to T is unchecked, so a wrong type only fails where the caller uses
        // the value.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /**
     * Runs the main looper's queued work and then checks, returning the first non-null value; a
     * condition returns null to mean "not yet". After 600 tries with 50 ms sleeps, about 30
     * seconds, it fails with "Timed out".
     */
    public static <T> T await(Callable<T> condition) throws Exception {
        for (int i = 0; i < 600; i++) {
            ShadowLooper.idleMainLooper();
            T value = condition.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("Timed out");
    }

    /**
     * Depth-first search, parent before children, that returns the first shown view of the type.
     * Hidden matches are passed over but their children are still searched. A null view gives
     * null, so the result of findViewById can be passed in before a fragment exists.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
