/*
 * Holds the notifications shown on the lock screen as a swipeable list, shared through one static
 * adapter and the Activity last passed to getInstance(Activity). Items come in through addItem or
 * addItems, which deal with entries whose id is already listed. Items leave when a row is swiped
 * open, which calls clear(position) and cancels that notification through NotificationService, or
 * through clear(), which cancels all of them. A second tap on a row within one second launches
 * that notification's app and then hands control to the current lock activity. The clear button is
 * set from outside and shown or hidden as the list fills or empties.
 */
package car.screen.lock.wallpaperf.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import car.screen.lock.wallpaperf.R;
import car.screen.lock.wallpaperf.activity.LockHasPasscode;
import car.screen.lock.wallpaperf.activity.LockHasPasscode_finger;
import car.screen.lock.wallpaperf.activity.LockNoPasscode;
import car.screen.lock.wallpaperf.entity.NotificationEntity;
import car.screen.lock.wallpaperf.service.NotificationService;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.ArrayList;

public class NotificationListAdapter extends BaseSwipeAdapter {
    public static NotificationListAdapter instance = null;
    /**
     * Static, so the static getInstance methods can set it; every row uses it to inflate views,
     * launch apps and reach the lock activity.
     */
    static Activity context = null;
    Button clearButton;


    public Button getClearButton() {
        return clearButton;
    }

    public void setClearButton(Button clearButton) {
        this.clearButton = clearButton;
    }

    /**
     * Uses the Activity stored by the last getInstance(Activity) call. If none ran yet, the
     * instance is created with a null context.
     */
    public static NotificationListAdapter getInstance() {
        return getInstance(context);
    }

    /**
     * Every call stores the Activity, so the adapter works with the lock screen open now.
     */
    public static NotificationListAdapter getInstance(Activity c) {
        if (instance == null) {
            instance = new NotificationListAdapter(c);
        }
        context = c;
        return instance;
    }

    /**
     * New and updated entries are appended, so rows appear in arrival order.
     */
    ArrayList<NotificationEntity> list = new ArrayList<>();

    public NotificationListAdapter(Activity c) {
        context = c;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NotificationEntity getItem(int i) {
        return list.get(i);
    }

    /**
     * Every row reports id 0, so item ids can't tell rows apart.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipeLayout;
    }

    @Override
    public void openItem(int position) {
        super.openItem(position);
    }

    @Override
    public View generateView(final int position, ViewGroup viewGroup) {
        // Inflates with the stored Activity, not viewGroup's context, so getInstance(Activity)
        // must have stored a non-null Activity first.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final NotificationEntity ne = getItem(position);
        View v = inflater.inflate(R.layout.notification_list_item, viewGroup, false);
        SwipeLayout sl = v.findViewById(R.id.swipeLayout);
        sl.setOnClickListener(new View.OnClickListener() {
            // Per-row flag: the first tap sets it for one second, and only a tap while it is set
            // launches the app.
            public boolean isClicked = false;
            @Override
            public void onClick(View view) {

                Log.d("tttt", "clicked");
                // Example: taps at 0 ms and 600 ms launch the app; taps at 0 ms and 1200 ms only
                // set the flag again.
                if (isClicked) {
                    PackageManager pg = context.getPackageManager();
                    // getLaunchIntentForPackage returns null for a package with no launchable
                    // activity, and then the tap does nothing.
                    Intent intent = pg.getLaunchIntentForPackage(ne.getPkg());
                    if (intent != null) {
                        context.startActivity(intent);
                        if (context instanceof Activity) {
                            // After the app starts, the current lock activity either unlocks
                            // directly or, for the passcode variants, shows its passcode screen.
                            if (context instanceof LockNoPasscode) {
                                ((LockNoPasscode) context).unlock();

                            } else if (context instanceof LockHasPasscode) {
                                ((LockHasPasscode) context).showPasscodeScreen();

                            } else if (context instanceof LockHasPasscode_finger) {
                                ((LockHasPasscode_finger) context).showPasscodeScreen();
                            }
                        }

                    }
                } else {
                    isClicked = true;
                    // new Handler() binds to the looper of the thread running onClick, so the
                    // reset runs on that same thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClicked = false;
                        }
                    }, 1000);
                }
            }


        });
        sl.close();
        sl.addSwipeListener(new SimpleSwipeListener() {
            //            when it open
            @Override
            public void onOpen(SwipeLayout layout) {
                // Opening a row counts as dismissing it: the row snaps closed, then its item is
                // removed.
                layout.close();
                // Clearing the last row also hides the clear button.
                if (list.size() > 0) {

                    // Uses the position captured when this row's view was generated.
                    clear(position);
                    if (list.size() == 0) {
                        clearButton.setVisibility(View.GONE);
                    }

                }
            }
        });

        return v;
    }

    @Override
    public void fillValues(int i, View view) {
        NotificationEntity ne = getItem(i);
        ImageView iv = view.findViewById(R.id.iv_ic);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_time = view.findViewById(R.id.tv_time);
        TextView tv_text = view.findViewById(R.id.tv_text);
        // Without an icon, the ImageView keeps whatever image it already shows.
        if (ne.getIcon() != null) {
            iv.setImageBitmap(ne.getIcon());
        }
        tv_title.setText(ne.getTitle());
        tv_text.setText(ne.getText());
        tv_time.setText(ne.getDatetime());
        ((SwipeLayout) view.findViewById(R.id.swipeLayout)).close(true);
    }

    public void addItem(NotificationEntity ne) {
        updateOrAddItem(ne);
        // With no Activity stored, the item is still kept but no refresh or button change happens;
        // it shows once a ListView uses the adapter.
        if (context != null) {
            notifyDataSetChanged();

            if (clearButton != null)
                clearButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the first entry with the same id and appends the new one, so an updated notification
     * moves to the end. Example: ids [3, 7, 9] plus id 7 gives [3, 9, 7].
     */
    private void updateOrAddItem(NotificationEntity ne) {
        int id = ne.getId();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == id) {
                list.remove(i);
                break;
            }
        }

        list.add(ne);
    }

    public void clear(int i) {
        NotificationEntity ne = list.get(i);

        // If the listener service isn't running, only the row is removed and the system
        // notification stays.
        NotificationService srv = NotificationService.getInstance();
        if (srv != null) {
            // Before API 21, a notification is cancelled by package, tag and id; from API 21 on,
            // it is cancelled by its key.
            if (Build.VERSION.SDK_INT < 21) {
                srv.cancelNotification(ne.getPkg(), ne.getTag(), ne.getId());
            } else {
                srv.cancelNotification(ne.getKey());
            }
        }
        list.remove(i);
        notifyDataSetChanged();
    }

    /**
     * Asks the listener service to cancel all notifications, then empties the list and hides the
     * button with INVISIBLE, which keeps its space.
     */
    public void clear() {
        NotificationService srv = NotificationService.getInstance();
        if (srv != null) {
            srv.cancelAllNotifications();
        }
        list.clear();
        notifyDataSetChanged();
        if (clearButton != null)
            clearButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Empties only the displayed list; nothing is cancelled and the clear button is left as it is.
     */
    public void removeAll() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Drops from the caller's list, in place, each entry whose id is already shown, then appends
     * the rest, so existing entries are kept rather than replaced. Example: incoming ids [1, 2, 3]
     * with 2 already listed leaves [1, 3] to append.
     */
    public void addItems(ArrayList<NotificationEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            for (NotificationEntity ne : this.list) {
                if (list.get(i).getId() == ne.getId()) {
                    list.remove(i);
                    // Steps back so the loop next checks the element that shifted into the removed
                    // slot.
                    i--;
                    break;
                }
            }
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }


}
