package cn.com.calrizo.furniture.collectionview;

import android.os.Bundle;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.R;
import cn.com.calrizo.furniture.collectionview.controller.CollectionViewController;
import cn.com.calrizo.furniture.collectionview.controller.HudViewController;
import cn.com.calrizo.furniture.collectionview.controller.LoadAt;
import cn.com.calrizo.furniture.collectionview.controller.ViewControllerFactory;
import cn.com.calrizo.furniture.collectionview.drawer.DrawerView;
import cn.com.calrizo.furniture.collectionview.view.CollectionDrawerLayout;
import cn.com.calrizo.furniture.utils.DpsActivity;
import cn.com.calrizo.furniture.utils.factories.ViewFactory;

import javax.inject.Inject;

/**
 * The launcher activity. It shows the drawer container with the HUD and a {@link CollectionFragment}
 * and opens the collection named by the {@link LoadAt} in its {@code load_at} extra, or the
 * publication's top-level content when there is none.
 */
public class CollectionActivity extends DpsActivity {
    /** Intent extra holding the {@link LoadAt} to open. */
    public static final String LOAD_AT_EXTRA = "load_at";

    private static final String COLLECTION_FRAGMENT_TAG = "CollectionFragment";

    @Inject ViewFactory _viewFactory;
    @Inject ViewControllerFactory _controllerFactory;

    private LoadAt _loadAt;
    private CollectionDrawerLayout _drawerLayout;
    private DrawerView _drawerView;
    private CollectionFragment _collectionFragment;
    private HudViewController _hudViewController;
    private CollectionViewController _collectionViewController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.getApplication().getApplicationGraph().inject(this);

        _loadAt = (LoadAt) getIntent().getSerializableExtra(LOAD_AT_EXTRA);
        if (_loadAt == null) {
            // The top-level content's element id is not known before the publication is loaded,
            // so the collection view controller resolves it.
            _loadAt = new LoadAt(LoadAt.Type.LOAD_VIA_TOP_LEVEL_CONTENT, (Integer) null);
        }

        _drawerLayout = _viewFactory.createCollectionViewContainer(this);
        setContentView(_drawerLayout);

        _drawerView = (DrawerView) _drawerLayout.findViewById(R.id.drawer);
        _drawerView.init();

        _hudViewController = _controllerFactory.createHudViewController(this);
        _collectionFragment = _viewFactory.createCollectionFragment(this, savedInstanceState, COLLECTION_FRAGMENT_TAG);
        _collectionViewController = _controllerFactory.createCollectionViewController(
                this, _hudViewController, _collectionFragment, _loadAt);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // ViewFactory.createCollectionFragment looks the fragment up under this tag on recreation.
        getSupportFragmentManager().putFragment(outState, COLLECTION_FRAGMENT_TAG, _collectionFragment);
    }

    /**
     * Hands the context of the collection being shown to the drawer.
     */
    public void setCollectionContext(CollectionContext collectionContext) {
        _drawerView.setCollectionContext(collectionContext);
    }
}
