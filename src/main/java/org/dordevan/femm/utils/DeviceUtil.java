package org.dordevan.femm.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Screen size classes (1 = small, 2 = normal, 3 = large and up) and the device line for support mails.
 */
public class DeviceUtil {

    /**
     * By screen width in dp: under 360 is 1, under 600 is 2, otherwise 3.
     */
    public static int getDeviceSizeBasedOnDpWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return sizeClass(metrics.widthPixels / metrics.density, 360, 600);
    }

    /**
     * The configuration's screen-size class: Configuration.SCREENLAYOUT_SIZE_SMALL (1), NORMAL (2),
     * LARGE (3) or XLARGE (4).
     */
    public static int getDeviceSize(Context context) {
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    private static int sizeClass(float dp, int normalFrom, int largeFrom) {
        if (dp < normalFrom) {
            return 1;
        }
        return dp < largeFrom ? 2 : 3;
    }

    /**
     * Starts with a newline, as it is appended to the mail body after the app version line.
     */
    public static String getDeviceNameAndOS() {
        return "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }
}
