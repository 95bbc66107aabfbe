// Replaces the maker's utilities.
package mobi.ixlarel.library.core.utils;

import android.os.Build;
import android.util.Log;

public class Utils {

    public static void log(Object object) {
        log("Utils", "" + object);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic");
    }
}
