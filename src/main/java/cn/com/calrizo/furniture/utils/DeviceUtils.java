package cn.com.calrizo.furniture.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

import cn.com.calrizo.furniture.model.enums.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Facts about the device and the installed app.
 */
@Singleton
public class DeviceUtils {

    private final Context _context;

    @Inject
    public DeviceUtils(Context context) {
        _context = context;
    }

    /**
     * @return the app's version name, as shown to readers.
     */
    public String getMarketingVersion() {
        return getPackageInfo().versionName;
    }

    /**
     * @return the app's build number (version code).
     */
    public String getClientVersion() {
        return String.valueOf(getPackageInfo().versionCode);
    }

    public int getStatusBarHeight() {
        return getAndroidDimension("status_bar_height");
    }

    public Orientation getCurrentOrientation() {
        return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }

    /**
     * @return true while touch exploration (TalkBack) is on.
     */
    public boolean isTalkbackEnabled() {
        final AccessibilityManager manager = (AccessibilityManager) _context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /**
     * @return the width the soft navigation bar takes on the right of the screen, 0 if none.
     */
    public int getSoftNavigationBarWidth() {
        final Point[] sizes = getDisplaySizes();
        return sizes[1].x - sizes[0].x;
    }

    /**
     * @return the height the soft navigation bar takes at the bottom of the screen, 0 if none.
     */
    public int getSoftNavigationBarHeight() {
        final Point[] sizes = getDisplaySizes();
        return sizes[1].y - sizes[0].y;
    }

    // The usable display size, then the real one including the system decorations.
    private Point[] getDisplaySizes() {
        final Display display = ((WindowManager) _context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final Point usable = new Point();
        final Point real = new Point();
        display.getSize(usable);
        display.getRealSize(real);
        return new Point[] { usable, real };
    }

    private int getAndroidDimension(String name) {
        final int id = _context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? _context.getResources().getDimensionPixelSize(id) : 0;
    }

    private PackageInfo getPackageInfo() {
        try {
            return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }
}
