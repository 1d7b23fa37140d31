package cn.com.calrizo.furniture.utils;

import android.content.Context;

import cn.com.calrizo.furniture.signal.Signal;
import cn.com.calrizo.furniture.signal.SignalFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Knows the storage locations (internal and external volumes) and which one the reader chose.
 * The choice is kept in preferences as a volume id and capacity; no volume id means internal.
 */
@Singleton
public class StorageUtils {

    private static final String SELECTED_VOLUME_ID = "StorageSelectedVolumeId";
    private static final String SELECTED_CAPACITY = "StorageSelectedCapacity";

    private final Context _context;
    private final PreferencesService _preferencesService;
    private final SignalFactory.SignalImpl<Void> _storageChangedSignal;

    @Inject
    public StorageUtils(Context context, PreferencesService preferencesService, SignalFactory signalFactory) {
        _context = context;
        _preferencesService = preferencesService;
        _storageChangedSignal = signalFactory.createSignal();
    }

    /**
     * Dispatches when the selected location changes.
     */
    public Signal<Void> getStorageChangedSignal() {
        return _storageChangedSignal;
    }

    /**
     * @param type the type of files directory, as for Context.getExternalFilesDirs; null for the root
     * @return the app's directory on each external volume, null for a volume not mounted
     */
    public List<File> getExternalStorageDirs(String type) {
        return new ArrayList<>(Arrays.asList(_context.getExternalFilesDirs(type)));
    }

    /**
     * @return the internal location followed by one location per mounted external volume.
     */
    public List<StorageLocation> getLocations() {
        final List<StorageLocation> locations = new ArrayList<>();
        locations.add(new StorageLocation(_context.getFilesDir(), null));
        for (File dir : getExternalStorageDirs(null)) {
            if (dir != null) {
                locations.add(new StorageLocation(dir, dir.getAbsolutePath()));
            }
        }
        return locations;
    }

    /**
     * @param volumeId a volume id, null for the internal storage
     * @return the location with that volume id, or null if no such volume is mounted.
     */
    public StorageLocation getLocation(String volumeId) {
        for (StorageLocation location : getLocations()) {
            if (volumeId == null ? location.isInternal() : volumeId.equals(location.getVolumeId())) {
                return location;
            }
        }
        return null;
    }

    public String getSelectedLocationVolumeId() {
        return _preferencesService.getString(SELECTED_VOLUME_ID);
    }

    public void setSelectedLocationVolumeId(String volumeId) {
        _preferencesService.setString(SELECTED_VOLUME_ID, volumeId);
        _storageChangedSignal.dispatch(null);
    }

    public void setSelectedLocationCapacity(Long capacity) {
        _preferencesService.setString(SELECTED_CAPACITY, capacity == null ? null : capacity.toString());
    }
}
