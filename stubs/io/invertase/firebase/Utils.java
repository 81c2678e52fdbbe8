// Stand-in for react-native-firebase's Utils: only the method that this receiver calls.
package io.invertase.firebase;

import android.app.ActivityManager;
import android.content.Context;

public class Utils {

    public static boolean isAppInForeground(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
