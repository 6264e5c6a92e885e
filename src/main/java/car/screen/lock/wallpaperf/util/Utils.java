/*
 * Turns a StatusBarNotification into the app's NotificationEntity. It reads the title and text
 * from the notification extras and formats the post time with the device's time format.
 */
package car.screen.lock.wallpaperf.util;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.format.DateFormat;

import car.screen.lock.wallpaperf.entity.NotificationEntity;

import java.util.Date;

public class Utils {
    /**
     * Title and text are "" when absent; a large icon is kept when it is a bitmap.
     */
    public static NotificationEntity parseNotification(StatusBarNotification sbn, Context context) {
        Notification n = sbn.getNotification();
        String title = n.extras.getCharSequence(Notification.EXTRA_TITLE, "").toString();
        String text = n.extras.getCharSequence(Notification.EXTRA_TEXT, "").toString();
        // Starts from the older largeIcon field. From API 23 the Icon form replaces it only when
        // it loads as a BitmapDrawable, so other drawable kinds keep the field's value, which may
        // be null.
        Bitmap icon = n.largeIcon;
        if (Build.VERSION.SDK_INT >= 23 && n.getLargeIcon() != null) {
            Drawable drawable = n.getLargeIcon().loadDrawable(context);
            if (drawable instanceof BitmapDrawable) {
                icon = ((BitmapDrawable) drawable).getBitmap();
            }
        }
        return new NotificationEntity(sbn.getId(), sbn.getPackageName(), sbn.getTag(), sbn.getKey(), title, text,
                DateFormat.getTimeFormat(context).format(new Date(sbn.getPostTime())), icon);
    }
}
