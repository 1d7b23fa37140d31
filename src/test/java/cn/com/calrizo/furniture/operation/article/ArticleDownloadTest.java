/*
 * Runs article downloads against a local content server. Before each test, setUp refreshes the
 * current publication, then its top-level collection, then loads that collection's first page, and
 * takes the article of the first element; each step reads what the one before it stored. The tests
 * check four things: downloaded files match the server's data byte for byte, progress reaches the
 * total byte count, the shared resource is not rewritten on a second download, and the manifest
 * and md5 checks refuse bad input.
 */
package cn.com.calrizo.furniture.operation.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.collectionview.controller.LoadAtTarget;
import cn.com.calrizo.furniture.configuration.TestServices;
import cn.com.calrizo.furniture.model.Article;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.joins.ArticleSharedResource;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.operation.Operation;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.operation.OperationProgress;
import cn.com.calrizo.furniture.operation.OperationState;
import cn.com.calrizo.furniture.signal.Signal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import contentservice.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleDownloadTest {
    private ContentServer _server;
    private OperationFactory _factory;
    private Collection _top;
    private CollectionElement _element;
    private Article _article;

    @Before
    public void setUp() throws Exception {
        // A fresh server is started for each test and stopped in tearDown.
        _server = TestServices.startContentServer();
        _factory = ((MainApplication) RuntimeEnvironment.getApplication()).getApplicationGraph().get(OperationFactory.class);
        run(MainApplication.getPublication().getCurrent().refresh());
        _top = (Collection) MainApplication.getPublication().getCurrent().getTopLevelContent().getContentElement();
        run(_top.refresh());
        // With a LoadAtTarget of nulls, this fills the leading chunk; the next line assumes that
        // chunk holds at least one element.
        run(_factory.createCollectionLoadElementsOperation(_top, new LoadAtTarget(null, null)));
        _element = _top.getLeadingChunk().getElements().get(0);
        _article = (Article) _element.getContentElement();
    }

    @After
    public void tearDown() {
        TestServices.stop(_server);
    }

    @Test
    public void articleDownloadsItsFilesAndSharedResourceOnceReportingProgress() throws Exception {
        final List<OperationProgress> progress = new ArrayList<>();
        Operation<OperationProgress> list = _factory.createArticleUpdateAndDownloadOperationList(_top, _element, _article, false);
        // Stores a progress snapshot on each dispatch, so the test can search them afterwards.
        list.getProgressSignal().add(new Signal.Handler<Operation<OperationProgress>>() {
            @Override
            public void onDispatch(Operation<OperationProgress> operation) {
                progress.add(operation.getProgress());
            }
        });
        assertEquals(OperationState.COMPLETED, run(list).getState());

        long bytes = 0;
        for (String name : new String[]{"index.html", "specs.html", "style.css"}) {
            File file = new File(_article.getRoot(), name);
            // Each downloaded file under the article root must equal, byte for byte, the
            // same-named file in the server's data folder.
            assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/contentservice/data/articles/welcome", name).toPath()), Files.readAllBytes(file.toPath())));
            bytes += file.length();
        }
        boolean reported = false;
        for (OperationProgress each : progress) {
            // At least one report must have both max and current equal to the summed file sizes;
            // if the three files were 100, 50 and 30 bytes, a report of 180 of 180 is needed.
            reported |= each.getMaxProgress() == bytes && each.getCurrentProgress() == bytes;
        }
        assertTrue(reported);

        // The shared resource is found through the article's join rows, taking the first one.
        File shared = new File(ArticleSharedResource.getForArticle(_article).get(0).getSharedResource().getRoot(), "shared.css");
        assertTrue(shared.isFile());

        // Downloading the article again leaves the shared resource as it is.
        FileWriter writer = new FileWriter(shared);
        writer.write("kept");
        writer.close();
        assertEquals(OperationState.COMPLETED, run(_factory.createArticleDownloadAndParseOperationBucket(_article, _element, false)).getState());
        // "kept" is 4 bytes long, so a length of 4 shows the second download did not rewrite the
        // file.
        assertEquals(4, shared.length());
    }

    @Test
    public void sourceMissingFromTheManifestIsRefusedAndAnMd5MismatchFails() throws Exception {
        // A full download first stores the article's manifest, which the checks below read.
        run(_factory.createArticleUpdateAndDownloadOperationList(_top, _element, _article, false));
        ArticleDownloadAndParseOperation download = _factory.createArticleDownloadAndParse(_article, null);
        // A source name absent from the manifest gets null, and no download is started.
        assertNull(download.prepareAndStartDownload("other.js", null, false));

        // Overwriting the stored md5 of style.css makes the downloaded bytes fail verification; a
        // new operation is created so that it reads the altered manifest.
        _article.getManifest().resources.get("style.css").md5 = "00000000000000000000000000000000";
        download = _factory.createArticleDownloadAndParse(_article, null);
        assertEquals(OperationState.FAILED, run(download).getState());
        assertTrue(download.getThrowable().getMessage().contains("md5 mismatch"));
    }

    /**
     * Sets the operation going with resume rather than start, blocks until it ends, and returns it
     * so asserts can chain on it.
     */
    private static <T extends Operation<?>> T run(T operation) throws InterruptedException {
        operation.resume();
        operation.waitForCompletion();
        return operation;
    }
}
