package cn.com.calrizo.furniture.utils;

import java.io.File;

/**
 * A place content can be stored: the internal storage or one external volume.
 */
public class StorageLocation {

    private final File _directory;
    private final String _volumeId;

    /**
     * @param directory the app's directory on the volume
     * @param volumeId the volume's id, null for the internal storage
     */
    public StorageLocation(File directory, String volumeId) {
        _directory = directory;
        _volumeId = volumeId;
    }

    /**
     * @return the volume id, null for the internal storage.
     */
    public String getVolumeId() {
        return _volumeId;
    }

    public boolean isInternal() {
        return _volumeId == null;
    }

    public boolean canWrite() {
        return _directory.canWrite();
    }

    public long getTotalBytes() {
        return _directory.getTotalSpace();
    }

    public long getFreeBytes() {
        return _directory.getUsableSpace();
    }
}
