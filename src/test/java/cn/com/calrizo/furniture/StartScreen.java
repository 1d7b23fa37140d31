package cn.com.calrizo.furniture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.calrizo.furniture.collectionview.CollectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import contentservice.ContentServer;
import entitlementservice.EntitlementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README), not part of the test run: starts the content service and
 * entitlement service replacements on the ports of the app's settings (8765, 8766), launches
 * CollectionActivity the way the launcher does, then opens the second element (a collection) and
 * that collection's first element (an article). It prints the texts each screen shows and, where
 * Robolectric's native graphics loads, writes pictures of them to target/start.png,
 * target/collection.png and target/article.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    @Test
    public void start() throws Exception {
        ContentServer server = new ContentServer(new File("stubs/contentservice/data"), 8765);
        EntitlementServer entitlements = new EntitlementServer(8766, EntitlementServer.DATA_FILE);
        try {
            CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
            ListView list = show(activity, "start");
            list.performItemClick(null, 1, 1);
            Intent collection = shadowOf(activity).getNextStartedActivity();
            activity = Robolectric.buildActivity(CollectionActivity.class, collection).setup().get();
            show(activity, "collection").performItemClick(null, 0, 0);
            show(activity, "article");
        } finally {
            server.stop();
            entitlements.stop();
        }
    }

    /** Waits until the screen's list (if any) is filled, prints the texts and takes the picture. */
    private static ListView show(CollectionActivity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        ListView list = null;
        for (int i = 0; i < 600 && (list == null || list.getCount() == 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            layout(root);
            list = findList(activity.findViewById(R.id.collection_fragment));
        }
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        System.out.println("Screen texts (" + name + "):");
        printTexts(root);
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            layout(root);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            File picture = new File("target/" + name + ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + picture.getAbsolutePath());
        }
        return list;
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
