package cn.com.calrizo.furniture.utils;

import android.content.Context;

import cn.com.calrizo.furniture.debug.log.DpsLog;
import cn.com.calrizo.furniture.debug.log.DpsLogCategory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.inject.Inject;

/**
 * Loads the backdoor file that switches on hidden features: a properties file that a tester puts
 * in the app's external files directory.
 */
public class BackdoorUtils {

    static final String BACKDOOR_FILE = "backdoor.properties";

    private final Context _context;
    private final Properties _features = new Properties();

    @Inject
    public BackdoorUtils(Context context) {
        _context = context;
    }

    /**
     * Loads the backdoor features file, if one is present.
     */
    public void loadBackdoorFile() {
        final File file = new File(_context.getExternalFilesDir(null), BACKDOOR_FILE);
        if (!file.isFile()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            _features.load(in);
            DpsLog.i(DpsLogCategory.MODEL, "Loaded backdoor features %s", _features.stringPropertyNames());
        } catch (IOException e) {
            DpsLog.w(DpsLogCategory.MODEL, e, "Cannot read %s", file);
        }
    }
}
