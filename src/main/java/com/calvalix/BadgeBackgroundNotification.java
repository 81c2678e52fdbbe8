package com.calvalix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import io.invertase.firebase.Utils;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Raises the launcher badge by one for each "news" broadcast that arrives while the app is in the
 * background.
 */
public class BadgeBackgroundNotification extends BroadcastReceiver {

    private final String TAG = "FirebaseDataReceiver";

    private SharedPreferences sharedPreferences = null;
    private static final String BADGE_FILE = "BadgeCountFile";
    private static final String BADGE_KEY = "BadgeCount";

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d(TAG,"is Badge Counter Supported? "+ShortcutBadger.isBadgeCounterSupported(context));

        // Broadcasts received in the foreground leave the stored count and badge unchanged.
        if (!Utils.isAppInForeground(context)) {
            if (ShortcutBadger.isBadgeCounterSupported(context)) { // Check if Badges are supported
                if(intent != null && "news".equals(intent.getExtras().getString("notif_type"))) { // Check if intent is valid and if it is applicable to the current notification listener
                    Log.d(TAG,"Notif type:"+intent.getExtras().getString("notif_type"));
                    sharedPreferences = context.getSharedPreferences(BADGE_FILE,Context.MODE_PRIVATE);
                    // A missing key reads as 0, so the first news broadcast gives a badge of 1.
                    int count = sharedPreferences.getInt(BADGE_KEY, 0)+1; // Get current count and increment
                    sharedPreferences.edit().putInt(BADGE_KEY, count).apply(); // Edit file with latest count

                    // Reached only if the stored value was -1, or Integer.MAX_VALUE wrapped on
                    // increment.
                    if (count == 0) {
                        Log.d(TAG,"Remove badge count");
                        ShortcutBadger.removeCount(context); // Remove the count
                    } else {
                        Log.d(TAG,"Apply badge count: "+count);
                        ShortcutBadger.applyCount(context, count); //Set the count for the badge
                    }
                }
            }
        }
    }
}
