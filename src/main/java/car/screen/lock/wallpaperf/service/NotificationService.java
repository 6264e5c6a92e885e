/*
 * Listens for posted system notifications, turns each into a NotificationEntity and forwards it as
 * a local broadcast to NotificationReceiver, skipping those whose title and text are both empty.
 * onCreate stores the service in a static field and registers the receiver, and onDestroy
 * unregisters it. The adapter reaches the running service through getInstance to cancel
 * notifications.
 */
package car.screen.lock.wallpaperf.service;

import android.content.Intent;
import android.content.IntentFilter;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import car.screen.lock.wallpaperf.broadcast.NotificationReceiver;
import car.screen.lock.wallpaperf.entity.NotificationEntity;
import car.screen.lock.wallpaperf.util.Utils;

public class NotificationService extends NotificationListenerService {
    public static String KEY_NOTI = "noti";

    /**
     * Null until onCreate runs, so callers of getInstance check for null.
     */
    static NotificationService instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("tttt","service created");
        instance = this;
        LocalBroadcastManager.getInstance(this).registerReceiver(NotificationReceiver.getInstance(),
                new IntentFilter(NotificationReceiver.INTENT_FILTER));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(NotificationReceiver.getInstance());
        super.onDestroy();
    }

    public static NotificationService getInstance() {
        return instance;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.d("tttt","noti received");
        NotificationEntity noti = Utils.parseNotification(sbn, getBaseContext());

        Intent i = new Intent();
        i.setAction(NotificationReceiver.INTENT_FILTER);
        i.putExtra(KEY_NOTI, noti);
        Log.d("tttt", noti.getTitle() +" "+ noti.getText());

        // Sent when at least one of title and text is non-empty. Example: an empty title with the
        // text "Hi" is still forwarded.
        if (!noti.getText().equals("") || !noti.getTitle().equals("") ) {
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
        }
    }

    /**
     * Removals aren't passed on, so listed rows stay until they are cleared in the adapter.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }

}
