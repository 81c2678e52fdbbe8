/*
 * Checks that a "news" notification arriving while the app is in the background raises the
 * home-screen badge. The test registers one component as launcher and home activity and as a
 * receiver for the badge-count action, and marks this process as cached. It then delivers the
 * intent to the receiver and expects the last broadcast to carry a count of 1.
 */
package com.calvalix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.*;
import android.os.Process;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BadgeBackgroundNotificationTest {

    @Test
    public void newsInBackgroundRaisesBadge() {
        var app = RuntimeEnvironment.getApplication();
        var pm = shadowOf(app.getPackageManager());
        // One activity is both the app's launcher entry and a home screen that takes badges.
        var main = new ComponentName(app, "Main");
        var filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        filter.addCategory(Intent.CATEGORY_HOME);
        pm.addActivityIfNotPresent(main);
        pm.addIntentFilterForActivity(main, filter);
        pm.addReceiverIfNotPresent(main);
        // The same component also listens for the badge-count action.
        pm.addIntentFilterForReceiver(main, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));
        // The app in the background.
        var process = new RunningAppProcessInfo(null, Process.myPid(), null);
        // Cached importance keeps the process out of the foreground.
        process.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(List.of(process));

        new BadgeBackgroundNotification().onReceive(app, new Intent().putExtra("notif_type", "news"));

        var sent = shadowOf(app).getBroadcastIntents();
        // Only the newest broadcast is checked, and the -1 default makes a missing badge_count
        // extra fail instead of pass.
        assertEquals(1, sent.get(sent.size() - 1).getIntExtra("badge_count", -1));
    }
}
