/*
 * Receives the local broadcasts NotificationService sends for posted notifications. While the lock
 * is enabled and the device isn't marked unlocked, it adds the carried NotificationEntity to the
 * shared NotificationListAdapter. The service registers and unregisters the single object from
 * getInstance, so both calls reach the same receiver.
 */
package car.screen.lock.wallpaperf.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import car.screen.lock.wallpaperf.adapter.NotificationListAdapter;
import car.screen.lock.wallpaperf.entity.NotificationEntity;
import car.screen.lock.wallpaperf.service.NotificationService;

public class NotificationReceiver extends BroadcastReceiver {

    public static String INTENT_FILTER ="receive_notification";
    public static NotificationReceiver instance = null;
    public static NotificationListAdapter adapter = null;

    public static NotificationReceiver getInstance() {
        if (instance == null)
            instance = new NotificationReceiver();
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the KEY_NOTI extra gives null here, and the toString log below then
        // throws.
        NotificationEntity ne = (NotificationEntity) intent.getSerializableExtra(NotificationService.KEY_NOTI);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Log.d("tttt", "in receiver: "+ne.toString());

        // Both defaults favour the locked case: lock active (true) and not unlocked (false).
        if (prefs.getBoolean("activate_lock", true)) {
            Log.d("tttt", "under lock");
            if (!prefs.getBoolean("is_unlocked", false)) {
                // The no-argument getInstance refreshes through the Activity stored last.
                NotificationListAdapter.getInstance().addItem(ne);
                Log.d("tttt", "receiver + hehe "+ne.toString());

            }
        }
    }


}
