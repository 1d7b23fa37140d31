package cn.com.calrizo.furniture.collectionview;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import cn.com.calrizo.furniture.R;
import cn.com.calrizo.furniture.collectionview.drawer.DrawerView;
import cn.com.calrizo.furniture.collectionview.view.CollectionDrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @Test
    public void launchShowsTheDrawerContainerWithACollectionFragment() {
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();

        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof CollectionDrawerLayout);
        assertTrue(activity.findViewById(R.id.drawer) instanceof DrawerView);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.collection_fragment)
                instanceof CollectionFragment);
    }
}
