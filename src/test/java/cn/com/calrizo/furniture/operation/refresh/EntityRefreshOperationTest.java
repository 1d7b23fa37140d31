/*
 * Tests refreshing the publication and its collections against a local content server, with the
 * entities stored by versioned id. The tests cover several points: an UnversionedReference's
 * latest version can move ahead of its current one until an update check promotes it; a collection
 * refresh also refreshes the card templates of its layout; elements load page by page; and bad
 * responses are logged and fail with BAD_RESPONSE. Each test starts its own server and gets the
 * operation factory from the application graph.
 */
package cn.com.calrizo.furniture.operation.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.ViewerExceptionCode;
import cn.com.calrizo.furniture.collectionview.controller.LoadAtTarget;
import cn.com.calrizo.furniture.configuration.TestServices;
import cn.com.calrizo.furniture.model.CardTemplate;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.FilteredCollection;
import cn.com.calrizo.furniture.model.Publication;
import cn.com.calrizo.furniture.model.joins.UnversionedReference;
import cn.com.calrizo.furniture.model.vo.CollectionDescriptor;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.OperationState;
import cn.com.calrizo.furniture.operation.exceptions.OperationException;
import cn.com.calrizo.furniture.signal.collection.ISignalingPagedChunk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import contentservice.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class EntityRefreshOperationTest {
    /**
     * Prefix for every href built by collection(); "collection/top;version=1" becomes
     * "/publication/sample-publication/collection/top;version=1".
     */
    private static final String PUB = "/publication/sample-publication/";
    private ContentServer _server;
    private OperationFactory _operationFactory;

    @Before
    public void setUp() throws Exception {
        _server = TestServices.startContentServer();
        _operationFactory = ((MainApplication) RuntimeEnvironment.getApplication()).getApplicationGraph().get(OperationFactory.class);
    }

    @After
    public void tearDown() {
        TestServices.stop(_server);
    }

    @Test
    public void startFetchesThePublicationItsTopLevelCollectionLayoutAndElements() throws Exception {
        UnversionedReference<Publication> reference = MainApplication.getPublication();
        // After the refresh, the reference's current publication is the stored version 1, as the
        // next assert checks.
        assertEquals(OperationState.COMPLETED, run(reference.getCurrent().refresh()).getState());
        Publication publication = reference.getCurrent();
        assertEquals("publication:sample-publication;version=1", publication.getId());

        // The top-level collection is stored as a shell of version 1 and updated in place; a
        // reference left on an older version moves to it.
        new UnversionedReference<>(collection("collection/top;version=0")).persist();
        Collection top = (Collection) publication.getTopLevelContent().getContentElement();
        // The reference is stored under the unversioned id "collection:top", and its latest entry
        // now points at the top-level collection that the publication refresh stored.
        assertEquals(top.getId(), UnversionedReference.getDao().queryForId("collection:top").getLatest().getId());
        assertEquals(OperationState.COMPLETED, run(top.refresh()).getState());
        assertEquals("Home", top.getTitle());
        // Reading back through the DAO shows the refreshed title was stored, not only set on the
        // object in memory.
        assertEquals("Home", FilteredCollection.getDao().queryForId("collection:top;version=1").getTitle());
        // Its layout was refreshed, which fetched the shell card template.
        assertFalse(CardTemplate.getDao().queryForId("cardTemplate:basic;version=1").isShell());

        // The first page holds 2 elements; asking for the NEXT page adds 1 more, making 3, after
        // which the chunk is complete.
        run(_operationFactory.createCollectionLoadElementsOperation(top, new LoadAtTarget(null, null)));
        ISignalingPagedChunk chunk = top.getLeadingChunk();
        assertEquals(2, chunk.currentSize());
        run(top.loadMoreElements(chunk, ISignalingPagedChunk.LoadMoreOption.NEXT));
        assertEquals(3, chunk.currentSize());
        assertTrue(chunk.isComplete());
        assertEquals("Premium Stories", chunk.getElements().get(2).getContentElement().getTitle());
    }

    @Test
    public void refreshOfAnOlderVersionStoresTheNewOneAndTheUpdateCheckMakesItCurrent() throws Exception {
        // Version 0 of the nested collection is stored, together with a reference whose current
        // and latest both point at it.
        FilteredCollection old = collection("collection/nested;version=0");
        old.persist();
        UnversionedReference<FilteredCollection> reference = new UnversionedReference<>(old);
        reference.persist();
        // A page of the parent stores the new version before the refresh does.
        FilteredCollection top = collection("collection/top;version=1");
        run(top.refresh());
        // Loading the top collection's elements is what stores nested version 1.
        run(_operationFactory.createCollectionLoadElementsOperation(top, new LoadAtTarget(null, null)));

        // Refreshing the old version moves only the reference's latest, to version 1 with its new
        // title; current stays on version 0.
        assertEquals(OperationState.COMPLETED, run(old.refresh()).getState());
        assertEquals("collection:nested;version=1", reference.getLatest().getId());
        assertEquals("More Stories", reference.getLatest().getTitle());
        assertEquals(old.getId(), reference.getCurrent().getId());

        // The update check promotes latest to current.
        run(_operationFactory.createEntityUpdateCheckOperation(reference));
        assertEquals("collection:nested;version=1", reference.getCurrent().getId());
    }

    @Test
    public void badStatusAndWrongContentTypeLogAnUpdateErrorAndFailWithBadResponse() throws Exception {
        // The first href gets a bad status and the second points at an article, so its content
        // type is wrong; both must fail with BAD_RESPONSE.
        assertEquals(ViewerExceptionCode.BAD_RESPONSE, errorOf(run(collection("collection/missing;version=1").refresh())));
        assertEquals(ViewerExceptionCode.BAD_RESPONSE, errorOf(run(collection("article/welcome;version=1").refresh())));
        int updateErrors = 0;
        // Counts MODEL-tag log lines that start with "Client event UpdateError"; the two failed
        // refreshes should give exactly 2.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MODEL")) {
            updateErrors += item.msg.startsWith("Client event UpdateError") ? 1 : 0;
        }
        assertEquals(2, updateErrors);
    }

    /**
     * Builds an unsaved collection from an href under the publication prefix.
     */
    private static FilteredCollection collection(String href) {
        CollectionDescriptor descriptor = new CollectionDescriptor();
        descriptor.readHref(PUB + href);
        return new FilteredCollection(descriptor);
    }

    private static Operation<?> run(Operation<?> operation) throws InterruptedException {
        operation.resume();
        operation.waitForCompletion();
        return operation;
    }

    private static ViewerExceptionCode errorOf(Operation<?> operation) {
        assertEquals(OperationState.FAILED, operation.getState());
        // The cast assumes a failed refresh always carries an OperationException.
        return ((OperationException) operation.getThrowable()).getErrorCode();
    }
}
