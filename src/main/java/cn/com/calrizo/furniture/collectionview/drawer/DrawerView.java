/*
 * Vertical drawer list that gets its services from the application graph and hands them to a
 * DrawerAdapter. The order of calls matters: the constructor injects, init finds the RecyclerView
 * child and installs the adapter, and only after that can setCollectionContext pass a context on.
 * Each layout pass scrolls the list so the adapter's selected row stays fully in view.
 */
package cn.com.calrizo.furniture.collectionview.drawer;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.R;
import cn.com.calrizo.furniture.auth.AuthenticationModel;
import cn.com.calrizo.furniture.collectionview.CollectionContext;
import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;
import cn.com.calrizo.furniture.signal.SignalFactory;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;

import javax.inject.Inject;

public class DrawerView extends LinearLayout {
	private RecyclerView _list;
    private LinearLayoutManager _layoutManager;
    private Context _context;

	@Inject
	SettingsService _settingsService;
	@Inject
	ThreadUtils _threadUtils;
	@Inject
	BackgroundExecutor _executor;
	@Inject
	SignalFactory _signalFactory;
	@Inject
	AuthenticationModel _authModel;

	public DrawerView(final Context context, AttributeSet attr) {
		super(context, attr);
		_context = context;
		// Injection happens here, so the five @Inject fields are already set when init hands them
		// to the adapter.
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	public void init() {
        // init must run after the child with id drawer_list_view is in this layout, or
        // findViewById returns null and the next call fails.
        _list = (RecyclerView)findViewById(R.id.drawer_list_view);
        _layoutManager = new LinearLayoutManager(getContext());
        _layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        _list.setLayoutManager(_layoutManager);
        DrawerAdapter adapter = new DrawerAdapter(_context, _threadUtils, _signalFactory, _authModel, _settingsService, _executor);
        _list.setAdapter(adapter);
	}

	public void setCollectionContext(CollectionContext collectionContext) {
		DrawerAdapter drawerAdapter = (DrawerAdapter) _list.getAdapter();
		if (drawerAdapter != null) {
			drawerAdapter.setCollectionContext(collectionContext);
		} else {
			// If the list has no adapter, the context is logged as an impossible state and
			// dropped, not kept for later.
			DpsLog.wtf(DpsLogCategory.DRAWER,
			          "DrawerView.setCollectionContext called before drawerView was initialized.");
		}
	}

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (this.getDrawerAdapter() != null) {
            int selectedIndex = this.getDrawerAdapter().getSelectedIndex();
            // -1 means nothing is selected. If rows 3 to 8 are fully visible, a selection of 10
            // scrolls to row 10, while a selection of 5 leaves the list alone.
            if (selectedIndex != -1) {
                // Keep the selected item fully visible.
                if (selectedIndex < _layoutManager.findFirstCompletelyVisibleItemPosition()
                        || selectedIndex > _layoutManager.findLastCompletelyVisibleItemPosition()) {
                    _layoutManager.scrollToPosition(selectedIndex);
                }
            }
        }
    }

    public DrawerAdapter getDrawerAdapter() {
        // The cast requires that only a DrawerAdapter is ever set on the list. Before init runs,
        // this returns null.
        return (DrawerAdapter) _list.getAdapter();
    }


}
