package cn.com.calrizo.furniture.collectionview.drawer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.calrizo.furniture.auth.AuthenticationModel;
import cn.com.calrizo.furniture.collectionview.CollectionContext;
import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.signal.SignalFactory;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;

/**
 * The rows of the drawer: the top-level collection's elements, then sign-in or sign-out and
 * settings. The row of the collection shown is selected.
 */
public class DrawerAdapter extends RecyclerView.Adapter<DrawerItemHolder> {
    private final Context _context;
    private CollectionContext _collectionContext = null;

    public DrawerAdapter(Context context, ThreadUtils threadUtils, SignalFactory signalFactory,
                         AuthenticationModel authModel, SettingsService settingsService,
                         BackgroundExecutor executor) {
        _context = context;
    }

    /**
     * Sets the context of the collection shown, whose drawer collection the rows list.
     */
    // GAP: viewer - build the rows from the drawer collection and select the shown one.
    public void setCollectionContext(CollectionContext collectionContext) {
        _collectionContext = collectionContext;
        notifyDataSetChanged();
    }

    /**
     * The position of the selected row, or -1 when none is selected.
     */
    public int getSelectedIndex() {
        // GAP: viewer
        return -1;
    }

    @Override
    public DrawerItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DrawerItemHolder(new TextView(_context));
    }

    @Override
    public void onBindViewHolder(DrawerItemHolder holder, int position) {
        // GAP: viewer
    }

    @Override
    public int getItemCount() {
        // GAP: viewer
        return 0;
    }
}
