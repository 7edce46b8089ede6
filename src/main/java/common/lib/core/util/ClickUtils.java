/*
 * Static fields hold the last accepted tap for all views alike.
 */
package common.lib.core.util;

import android.os.SystemClock;

public class ClickUtils {

    private static final long WINDOW_MS = 1000;
    private static int lastViewId;
    private static long lastClickTime;

    /**
     * True when the same view was tapped less than a second ago, so that this tap is to be ignored.
     */
    public static boolean isFastClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        // An ignored tap does not move lastClickTime: after an accepted tap at 0 ms, taps at 400
        // and 800 ms are ignored and one at 1000 ms passes.
        if (viewId == lastViewId && now - lastClickTime < WINDOW_MS) {
            return true;
        }
        lastViewId = viewId;
        lastClickTime = now;
        return false;
    }
}
