/*
 * Shows a dialog listing storage locations with one radio button per row and stores the tapped one
 * as the selected location. refreshUi loads the list on a background executor and hands it to the
 * adapter on the UI thread; it runs once the activity is created and again on each storage change
 * signal, which the fragment subscribes to in onCreate and leaves in onDestroy. The adapter checks
 * a row's radio button when its volume id equals the stored selection, and it dims and disables
 * rows that cannot be written.
 */
package cn.com.calrizo.furniture.library.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.R;
import cn.com.calrizo.furniture.signal.Signal;
import cn.com.calrizo.furniture.utils.FileUtils;
import cn.com.calrizo.furniture.utils.PreferencesService;
import cn.com.calrizo.furniture.utils.StorageLocation;
import cn.com.calrizo.furniture.utils.StorageUtils;
import cn.com.calrizo.furniture.utils.concurrent.BackgroundExecutor;

import com.google.common.base.Objects;

import java.util.List;

import javax.inject.Inject;

public class StorageSelectorFragment extends DialogFragment implements AdapterView.OnItemClickListener
{
    @Inject
    StorageUtils _storageUtils;
    @Inject
    FileUtils _fileUtils;
    @Inject
    PreferencesService _preferencesService;
    @Inject
    BackgroundExecutor _executor;

    /**
     * Null until the first background load finishes, during which the adapter reports zero rows;
     * it is replaced only on the UI thread.
     */
    private List<StorageLocation> _locations;

    public StorageSelectorFragment()
    {
        // Injection runs in the constructor so every @Inject field is ready before onCreate
        // subscribes to the signal.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    private final Signal.Handler<Void> _storageChangedHandler = new Signal.Handler<Void>()
    {
        @Override
        public void onDispatch(Void data)
        {
            refreshUi();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Subscribe to storage change signals to trigger UI updates
        _storageUtils.getStorageChangedSignal().add(_storageChangedHandler);
    }

    @Override
    public void onDestroy()
    {
        // Unsubscribe, so the signal neither keeps nor refreshes a dismissed dialog
        _storageUtils.getStorageChangedSignal().remove(_storageChangedHandler);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The first load starts once the activity exists, since the background task needs
        // getActivity to post its result.
        refreshUi();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Inflated with no parent because the dialog takes over the view through setView.
        final ListView storageList = (ListView) LayoutInflater.from(getActivity()).inflate(R.layout.storage_location_list, null);
        storageList.setAdapter(_storageAdapter);
        // Row taps go to this fragment's onItemClick.
        storageList.setOnItemClickListener(this);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.storage_location_dialog_title);
        builder.setView(storageList);
        AlertDialog dialog = builder.create();
        // A tap outside cancels the dialog without touching the stored selection.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // isEnabled keeps unwritable rows from reaching this handler, so only writable locations
        // can be chosen.
        final StorageLocation targetLocation = (StorageLocation) _storageAdapter.getItem(position);

        if (targetLocation.isInternal())
        {
            // Choosing internal storage clears both stored values to null instead of storing the
            // internal location's own id and size.
            _storageUtils.setSelectedLocationVolumeId(null);
            _storageUtils.setSelectedLocationCapacity(null);
        }
        else
        {
            _storageUtils.setSelectedLocationVolumeId(targetLocation.getVolumeId());
            _storageUtils.setSelectedLocationCapacity(targetLocation.getTotalBytes());
        }

        // Dismissing with state loss allowed avoids an exception when the tap lands after the
        // activity has saved its state.
        dismissAllowingStateLoss();
    }

    private void refreshUi()
    {
        _executor.execute(new Runnable()
        {
            @Override
            public void run()
            {
                // The list's data is swapped on the UI thread, together with the notification.
                final List<StorageLocation> locations = _storageUtils.getLocations();

                // getActivity returns null once detached, so it is read once, and the UI post happens
                // only while it is there and the fragment is added.
                final Activity activity = getActivity();
                if (activity != null && isAdded())
                {
                    activity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Assigning the list and notifying in the same UI-thread step keeps
                            // getCount and getItem consistent with what the ListView was last
                            // told.
                            _locations = locations;
                            _storageAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * View holder definition, used to cache the pointers to all inner views within a list item's inflated root View
     */
    class ViewHolder
    {
        TextView titleView;
        TextView sizeView;
        RadioButton radioButton;
    }

    /**
     * Feeds the ListView from _locations, with one row per location showing a title, a free-space
     * line and a radio button.
     */
    BaseAdapter _storageAdapter = new BaseAdapter()
    {
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            final ViewHolder holder;

            // Inflate the view for this row, or use the recycled view
            if (convertView == null)
            {
                // Passing the parent with attach set to false gives correct layout params while
                // leaving attachment to the ListView.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.storage_location_row, parent, false);

                holder = new ViewHolder();
                holder.titleView = (TextView) convertView.findViewById(R.id.storage_location_title);
                holder.sizeView = (TextView) convertView.findViewById(R.id.text2);
                holder.radioButton = (RadioButton) convertView.findViewById(R.id.radio);

                // Cache the holder object in the convert view
                convertView.setTag(holder);
            }
            else
            {
                // Recycled views carry their holder from setTag, so findViewById runs only when a
                // row is first inflated.
                holder = (ViewHolder) convertView.getTag();
            }

            // Proceed to inflate current row view using the row's content
            final StorageLocation currentLocation = (StorageLocation) getItem(position);

            // Set the top row to show the location's name
            if (currentLocation.isInternal())
            {
                holder.titleView.setText(R.string.storage_location_internal_title);
            }
            else
            {
                // External rows use the same total-size format as the settings summary; the second
                // line below shows free space instead.
                holder.titleView.setText(String.format(getResources().getString(R.string.storage_location_external_format),
                                                       _fileUtils.getReadableFileSize(currentLocation.getTotalBytes()).first,
                                                       _fileUtils.getReadableFileSize(currentLocation.getTotalBytes()).second));
            }

            // Set the bottom row to show the location fullness status

            if (currentLocation.canWrite())
            {
                holder.sizeView.setText(String.format(getResources().getString(R.string.storage_location_free_format),
                                                      _fileUtils.getReadableFileSize(currentLocation.getFreeBytes()).first,
                                                      _fileUtils.getReadableFileSize(currentLocation.getFreeBytes()).second));
                // Alpha is set on every bind because a recycled view may still carry 0.4 from an
                // unwritable row.
                convertView.setAlpha(1.0f);
            }
            else
            {
                holder.sizeView.setText(getResources().getString(R.string.storage_location_not_writable));
                convertView.setAlpha(0.4f);
            }

            // Check the radio button for the currently selected location row
            if (Objects.equal(currentLocation.getVolumeId(), _storageUtils.getSelectedLocationVolumeId()))
            {
                // Objects.equal also matches two nulls, so a row whose volume id is null is
                // checked when no external volume id is stored.
                holder.radioButton.setChecked(true);
            }
            else
            {
                // Unchecking is explicit for the same recycling reason as the alpha reset.
                holder.radioButton.setChecked(false);
            }

            return convertView;
        }

        @Override
        public long getItemId(int position)
        {
            // The position doubles as the id, so ids are not stable across list reloads.
            return position;
        }

        @Override
        public Object getItem(int position)
        {
            // The ListView only asks for positions below getCount, which is 0 while _locations is
            // null.
            return _locations.get(position);
        }

        @Override
        public int getCount()
        {
            // A null list, before the first load completes, shows an empty dialog instead of
            // throwing.
            return _locations == null ? 0 : _locations.size();
        }

        @Override
        public boolean isEnabled(int position)
        {
            StorageLocation locationCandidate = (StorageLocation) getItem(position);

            // Unwritable rows are disabled as well as dimmed, so the ListView delivers no clicks
            // for them.
            return locationCandidate.canWrite();
        }
    };
}
