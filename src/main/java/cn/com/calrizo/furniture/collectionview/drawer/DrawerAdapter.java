/*
 * Supplies the drawer rows: one per element of the drawer collection, then a sign-in or sign-out
 * row only when the auth model has authentication, then a settings row. setCollectionContext
 * selects the shown element by id, subscribes to the drawer chunk's changes and loads its elements
 * on the background executor. Both paths go through showElements, which swaps the row list on the
 * UI thread. Auth changes also rebind every row on the UI thread. Clicks map positions the same
 * way binding does: an element opens through the navigation controller, the auth row signs out or
 * shows a sign-in dialog, and the last row opens settings. setCollectionContext must run before
 * any click, since clicks read the stored context.
 */
package cn.com.calrizo.furniture.collectionview.drawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.R;
import cn.com.calrizo.furniture.auth.AuthenticationModel;
import cn.com.calrizo.furniture.auth.NativeAuthenticationFragment;
import cn.com.calrizo.furniture.auth.WebViewAuthenticationFragment;
import cn.com.calrizo.furniture.collectionview.CollectionContext;
import cn.com.calrizo.furniture.collectionview.controller.CollectionViewUtils;
import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.library.settings.SettingsActivity;
import cn.com.calrizo.furniture.model.Collection;
import cn.com.calrizo.furniture.model.PagedChunk;
import cn.com.calrizo.furniture.model.joins.CollectionElement;
import cn.com.calrizo.furniture.operation.OperationFactory;
import cn.com.calrizo.furniture.signal.PropertyChange;
import cn.com.calrizo.furniture.signal.Signal;
import cn.com.calrizo.furniture.signal.SignalFactory;
import cn.com.calrizo.furniture.signal.collection.ISignalingPagedChunk;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;
import cn.com.calrizo.furniture.utils.concurrent.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the drawer: the top-level collection's elements, then sign-in or sign-out and
 * settings. The row of the collection shown is selected.
 */
public class DrawerAdapter extends RecyclerView.Adapter<DrawerItemHolder> {
    /**
     * An ARGB color: black at alpha 0x22, a faint dark tint behind the selected row.
     */
    private static final int SELECTED_COLOR = 0x22000000;
    /**
     * setPadding takes raw pixels, so this padding does not scale with screen density.
     */
    private static final int ROW_PADDING = 32;

    private final Context _context;
    private final ThreadUtils _threadUtils;
    private final AuthenticationModel _authModel;
    private final BackgroundExecutor _executor;
    private final Selector<Integer> _selector;
    /**
     * Changed only inside showElements' UI-thread runnable, so binding and clicks, which also run
     * on the UI thread, see a consistent list.
     */
    private final List<CollectionElement> _elements = new ArrayList<>();
    /**
     * Null until setCollectionContext; onRowClicked dereferences it.
     */
    private CollectionContext _collectionContext = null;

    public DrawerAdapter(Context context, ThreadUtils threadUtils, SignalFactory signalFactory,
                         AuthenticationModel authModel, SettingsService settingsService,
                         BackgroundExecutor executor) {
        _context = context;
        _threadUtils = threadUtils;
        _authModel = authModel;
        _executor = executor;
        _selector = new Selector<>(signalFactory);
        // The auth row's text and the item count depend on sign-in state, so every change rebinds;
        // notifyDataSetChanged is posted to the UI thread because adapter updates must run there.
        authModel.getChangedSignal().add(new Signal.Handler<List<PropertyChange<AuthenticationModel>>>() {
            @Override
            public void onDispatch(List<PropertyChange<AuthenticationModel>> data) {
                _threadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * Sets the context of the collection shown, whose drawer collection the rows list, loading the
     * drawer collection's elements when they are not loaded yet; the rows follow each page that
     * loads.
     */
    public void setCollectionContext(CollectionContext collectionContext) {
        _collectionContext = collectionContext;
        // Selection is by element id, so the drawer row with the shown element's id is
        // highlighted.
        _selector.setSelection(collectionContext.getCollectionElement().getId());
        final Collection drawerCollection = collectionContext.getDrawerCollection();
        final ISignalingPagedChunk chunk = drawerCollection.getLeadingChunk();
        ((PagedChunk) chunk).getChangedSignal().add(new Signal.Handler<PagedChunk>() {
            @Override
            public void onDispatch(PagedChunk data) {
                showElements(data.getElements());
            }
        });
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks the background thread until the load ends; if interrupted, the task
                    // returns without updating the rows.
                    CollectionViewUtils.loadElements(MainApplication.getApplication().getApplicationGraph()
                            .get(OperationFactory.class), drawerCollection).waitForCompletion();
                } catch (InterruptedException e) {
                    return;
                }
                showElements(chunk.getElements());
            }
        });
    }

    /**
     * Copies the elements rather than keeping the given list, so the rows change only here, on the
     * UI thread, followed by a full rebind.
     */
    private void showElements(final List<CollectionElement> elements) {
        _threadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _elements.clear();
                _elements.addAll(elements);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The position of the selected row, or -1 when none is selected.
     */
    public int getSelectedIndex() {
        // Scans only element rows, so the auth and settings rows are never selected; if the shown
        // collection is not in the drawer, nothing matches and -1 is returned.
        for (int i = 0; i < _elements.size(); i++) {
            if (_selector.isSelected(_elements.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public DrawerItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is a plain TextView; the adapter uses a single view type.
        TextView row = new TextView(_context);
        row.setPadding(ROW_PADDING, ROW_PADDING, ROW_PADDING, ROW_PADDING);
        return new DrawerItemHolder(row);
    }

    @Override
    public void onBindViewHolder(DrawerItemHolder holder, final int position) {
        TextView row = (TextView) holder.itemView;
        // Example: with 3 elements and authentication there are 5 rows, with positions 0–2 for
        // elements, 3 for sign in or out and 4 for settings; without authentication position 3 is
        // settings.
        if (position < _elements.size()) {
            row.setText(_elements.get(position).getContentElement().getTitle());
        } else if (position == _elements.size() && _authModel.hasAuthentication()) {
            row.setText(_authModel.isSignedIn() ? R.string.drawer_sign_out : R.string.drawer_sign_in);
        } else {
            row.setText(R.string.drawer_settings);
        }
        // getSelectedIndex rescans the elements for every row bound.
        row.setSelected(position == getSelectedIndex());
        // A recycled row keeps its old background, so an unselected row is reset to transparent
        // (0).
        row.setBackgroundColor(row.isSelected() ? SELECTED_COLOR : 0);
        // The position is captured at bind time; full rebinds after each list or auth change keep
        // it in step with _elements.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRowClicked(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One settings row, plus the auth row when authentication exists; this must match the
        // mapping in onBindViewHolder and onRowClicked.
        return _elements.size() + (_authModel.hasAuthentication() ? 2 : 1);
    }

    private void onRowClicked(int position) {
        Activity activity = _collectionContext.getActivity();
        if (position < _elements.size()) {
            CollectionElement element = _elements.get(position);
            // Moves the highlight and rebinds before navigating, so the drawer shows the new
            // selection at once.
            _selector.setSelection(element.getId());
            notifyDataSetChanged();
            _collectionContext.getNavigationController().openElement(element);
        } else if (position == _elements.size() && _authModel.hasAuthentication()) {
            // Signing out acts at once; signing in shows the web-view or native dialog, as the
            // auth model chooses.
            if (_authModel.isSignedIn()) {
                _authModel.signOut();
            } else if (_authModel.isAuthenticationUsingWebView()) {
                WebViewAuthenticationFragment.showAuthenticationDialog(activity);
            } else {
                NativeAuthenticationFragment.showAuthenticationDialog(activity);
            }
        } else {
            activity.startActivity(new Intent(activity, SettingsActivity.class));
        }
    }
}
