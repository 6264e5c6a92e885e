/*
 * Settings screen with a gallery of three car wallpapers and a passcode field. Tapping a wallpaper
 * stores its drawable id under background. Pressing Lock stores the typed passcode, even an empty
 * one, and starts the lock activity that fits the passcode and the fingerprint box.
 */
package car.screen.lock.wallpaperf.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;

import car.screen.lock.wallpaperf.R;
import car.screen.lock.wallpaperf.adapter.AdapterGalery;
import car.screen.lock.wallpaperf.entity.BackEntity;

import java.util.ArrayList;

/**
 * Picks the lock screen's wallpaper and passcode, then locks.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ArrayList<BackEntity> backgrounds = new ArrayList<>();
        for (int wallpaper : new int[]{R.drawable.car_1, R.drawable.car_2, R.drawable.car_3}) {
            backgrounds.add(new BackEntity(wallpaper));
        }
        Gallery gallery = findViewById(R.id.gallery);
        gallery.setAdapter(new AdapterGalery(this, 0, backgrounds));
        // Only sets the first highlight; nothing is saved until an item is tapped, so the lock
        // screen keeps its car_1 default until then.
        gallery.setSelection(1);
        gallery.setOnItemClickListener((parent, view, position, id) ->
                prefs.edit().putInt("background", backgrounds.get(position).getResources()).apply());
        findViewById(R.id.btn_lock).setOnClickListener(view -> {
            String passcode = ((EditText) findViewById(R.id.et_passcode)).getText().toString();
            prefs.edit().putString("passcode", passcode).apply();
            // An empty passcode gives LockNoPasscode whatever the box says; otherwise the
            // fingerprint box picks LockHasPasscode_finger over LockHasPasscode, e.g. "12" with
            // the box unticked opens LockHasPasscode.
            Class<?> lock = passcode.isEmpty() ? LockNoPasscode.class
                    : ((CheckBox) findViewById(R.id.cb_finger)).isChecked() ? LockHasPasscode_finger.class : LockHasPasscode.class;
            startActivity(new Intent(this, lock));
        });
    }
}
