/*
 * Holds one posted notification: its identity (id, package, tag, key) and what is shown for it
 * (title, text, formatted post time, large icon). The constructor sets every field and the getters
 * only read them.
 */
package car.screen.lock.wallpaperf.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

public class NotificationEntity implements Serializable {
    private int id;
    private String pkg, tag, key, title, text, datetime;
    /**
     * Bitmap is not Serializable, so the icon is transient and comes back null after
     * deserialization while the other fields survive.
     */
    private transient Bitmap icon;

    public NotificationEntity(int id, String pkg, String tag, String key, String title, String text,
                              String datetime, Bitmap icon) {
        this.id = id;
        this.pkg = pkg;
        this.tag = tag;
        this.key = key;
        this.title = title;
        this.text = text;
        this.datetime = datetime;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getPkg() {
        return pkg;
    }

    public String getTag() {
        return tag;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getDatetime() {
        return datetime;
    }

    public Bitmap getIcon() {
        return icon;
    }
}
