/*
 * Shows the lock screen: the stored wallpaper behind the notification list fragment, an Unlock
 * button and a passcode form. onCreate loads the default preferences into prefs, which
 * checkPasscode and unlock reuse, and sets is_unlocked to false; unlock sets it to true.
 * Subclasses decide what onUnlockClicked does; here it only reveals the form, whose entry
 * checkPasscode compares with the passcode MainActivity saved.
 */
package car.screen.lock.wallpaperf.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import car.screen.lock.wallpaperf.R;
import car.screen.lock.wallpaperf.adapter.NotificationListAdapter;
import car.screen.lock.wallpaperf.fragment.FragmentLock;

/**
 * The notifications over the chosen wallpaper, an Unlock button and a hidden passcode entry.
 */
public abstract class LockActivity extends FragmentActivity {
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to car_1 when no wallpaper has been tapped yet.
        findViewById(R.id.lock_root).setBackgroundResource(prefs.getInt("background", R.drawable.car_1));
        // Runs only on a first creation, because after a configuration change the fragment manager
        // restores the fragment itself and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.lock_root, FragmentLock.newInstance()).commit();
        }
        prefs.edit().putBoolean("is_unlocked", false).apply();
        findViewById(R.id.btn_unlock).setOnClickListener(view -> onUnlockClicked());
        findViewById(R.id.btn_ok).setOnClickListener(view -> checkPasscode());
    }

    void onUnlockClicked() {
        showPasscodeScreen();
    }

    public void showPasscodeScreen() {
        findViewById(R.id.passcode_screen).setVisibility(View.VISIBLE);
    }

    void checkPasscode() {
        String passcode = ((EditText) findViewById(R.id.et_passcode)).getText().toString();
        // The isEmpty check stops an empty entry from matching the "" default when no passcode is
        // stored.
        if (!passcode.isEmpty() && passcode.equals(prefs.getString("passcode", ""))) {
            unlock();
        } else {
            Toast.makeText(this, R.string.wrong_passcode, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empties the lock screen's list; the phone's notifications stay.
     */
    public void unlock() {
        prefs.edit().putBoolean("is_unlocked", true).apply();
        NotificationListAdapter.getInstance().removeAll();
        finish();
    }
}
