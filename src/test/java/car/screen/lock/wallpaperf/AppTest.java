/*
 * Robolectric tests that drive the app end to end: MainActivity settings, the three lock screens,
 * fingerprint unlock, and the notification list fed by NotificationService. The @Before method
 * gives each test a fresh adapter singleton and a newly created service. post hands a notification
 * to the service and runs the main looper so the list update lands before assertions. The other
 * helpers open activities, type passcodes, read the next started activity and reach list rows.
 */
package car.screen.lock.wallpaperf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.view.*;
import android.widget.*;

import car.screen.lock.wallpaperf.activity.*;
import car.screen.lock.wallpaperf.adapter.NotificationListAdapter;
import car.screen.lock.wallpaperf.entity.NotificationEntity;
import car.screen.lock.wallpaperf.service.NotificationService;

import java.util.concurrent.TimeUnit;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * The same default preferences the activities read, so tests can check is_unlocked and set
     * activate_lock directly.
     */
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    NotificationService service;
    NotificationListAdapter adapter;

    @Before
    public void startService() {
        // Forget the broadcast manager of the last test's Application.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Clearing instance makes getInstance build an adapter without rows from earlier tests.
        NotificationListAdapter.instance = null;
        adapter = NotificationListAdapter.getInstance();
        // The service is only created, not bound; post calls onNotificationPosted on it directly.
        service = Robolectric.buildService(NotificationService.class).create().get();
    }

    void post(int id, String pkg, String title) {
        // The title doubles as content text, and an 8x8 bitmap large icon gives rows an image to
        // show.
        Notification n = new Notification.Builder(app, "c").setContentTitle(title).setContentText(title)
                .setLargeIcon(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).build();
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, 0, 0, 0, n, android.os.Process.myUserHandle(), 0);
        // Added to the shadow's active set first, so later getActiveNotifications checks count it,
        // then delivered as a post.
        shadowOf(service).addActiveNotification(sbn);
        service.onNotificationPosted(sbn);
        // Runs work the post queued on the main looper before the test reads the list.
        ShadowLooper.idleMainLooper();
    }

    static <T extends Activity> T open(Class<T> c) {
        // setup() runs create, start, postCreate, resume and visible, so work done in onResume,
        // such as starting a fingerprint scan, has already begun.
        return Robolectric.buildActivity(c).setup().get();
    }

    static void enter(Activity a, String passcode) {
        ((EditText) a.findViewById(R.id.et_passcode)).setText(passcode);
        // MainActivity submits with btn_lock, while every lock screen uses btn_ok.
        a.findViewById(a instanceof MainActivity ? R.id.btn_lock : R.id.btn_ok).performClick();
    }

    static String next(Activity a) {
        // Removes the intent from the started queue, so each call sees a newer launch; names are
        // package-relative, e.g. ".activity.LockNoPasscode".
        return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName();
    }

    static boolean asksPasscode(Activity lock) {
        return lock.findViewById(R.id.passcode_screen).getVisibility() == View.VISIBLE;
    }

    static View row(Activity lock, int i) {
        return ((ListView) lock.findViewById(R.id.lv_noti)).getChildAt(i);
    }

    @Test
    public void tappedWallpaperBecomesLockBackground() {
        ((Gallery) open(MainActivity.class).findViewById(R.id.gallery)).performItemClick(null, 2, 0);
        View lock = open(LockNoPasscode.class).findViewById(R.id.lock_root);
        // Compares the lock background's corner pixel with a fixed ARGB value, so any other
        // wallpaper than position 2 fails.
        assertEquals(0xFF28A046, ((BitmapDrawable) lock.getBackground()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void lockOpensScreenThatFitsPasscodeAndBox() {
        MainActivity main = open(MainActivity.class);
        // Each next call pops the launch made by the enter just before it.
        enter(main, "");
        assertEquals(".activity.LockNoPasscode", next(main));
        enter(main, "12");
        assertEquals(".activity.LockHasPasscode", next(main));
        ((CheckBox) main.findViewById(R.id.cb_finger)).setChecked(true);
        enter(main, "12");
        assertEquals(".activity.LockHasPasscode_finger", next(main));
    }

    @Test
    public void plainUnlockEmptiesOnlyTheListAndCloses() {
        post(1, "p", "one");
        LockNoPasscode lock = open(LockNoPasscode.class);
        // The default is true, so this passes only if onCreate wrote false.
        assertFalse(prefs.getBoolean("is_unlocked", true));
        lock.findViewById(R.id.btn_unlock).performClick();
        // The default is false here, so only a stored true passes.
        assertTrue(prefs.getBoolean("is_unlocked", false) && lock.isFinishing());
        assertEquals(0, adapter.getCount());
        assertEquals(1, service.getActiveNotifications().length);
    }

    @Test
    public void onlyStoredPasscodeUnlocks() {
        MainActivity main = open(MainActivity.class);
        enter(main, "12");
        LockHasPasscode lock = open(LockHasPasscode.class);
        lock.findViewById(R.id.btn_unlock).performClick();
        assertTrue(asksPasscode(lock));
        // Both the empty entry and "21" must fail; only the latest toast is checked, and the
        // screen must stay open.
        enter(lock, "");
        enter(lock, "21");
        assertEquals("Wrong passcode", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        enter(lock, "12");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void fingerprintMatchUnlocksAndNoMatchIsShown() {
        // With hardware present and one finger enrolled, startAuth reaches authenticate, so the
        // shadow's fail and succeed calls arrive at the helper's callback.
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        LockHasPasscode_finger lock = open(LockHasPasscode_finger.class);
        sensor.authenticationFails();
        assertEquals("Fingerprint not recognized", ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        sensor.authenticationSucceeds();
        assertTrue(lock.isFinishing());
    }

    @Test
    public void noSensorTurnsToPasscodeEntry() {
        // No sensor is set up here, so startAuth falls back to the passcode form.
        assertTrue(asksPasscode(open(LockHasPasscode_finger.class)));
    }

    @Test
    public void postedNotificationBecomesRowWhileLocked() {
        // The repeated id 1 must show as "new", and the empty-titled post 3 must add no row,
        // leaving two rows.
        post(1, "p", "one");
        post(2, "p", "two");
        post(1, "p", "new");
        post(3, "p", "");
        View row = row(open(LockNoPasscode.class), 1);
        assertEquals("new", ((TextView) row.findViewById(R.id.tv_title)).getText());
        assertEquals("new", ((TextView) row.findViewById(R.id.tv_text)).getText());
        assertNotEquals("", ((TextView) row.findViewById(R.id.tv_time)).getText());
        assertNotNull(((ImageView) row.findViewById(R.id.iv_ic)).getDrawable());
        // Posts 4 and 5, made with activate_lock false and then with is_unlocked true, must not
        // add rows.
        prefs.edit().putBoolean("activate_lock", false).commit();
        post(4, "p", "four");
        prefs.edit().putBoolean("activate_lock", true).putBoolean("is_unlocked", true).commit();
        post(5, "p", "five");
        assertEquals(2, adapter.getCount());
    }

    @Test
    public void swipeRemovesRowAndCancelsIt() {
        post(1, "p", "one");
        post(2, "p", "two");
        LockNoPasscode lock = open(LockNoPasscode.class);
        // The first active id must be 1 and then 2, so each swipe cancels exactly the notification
        // of the row it removes.
        for (int i = 1; i < 3; i++) {
            assertEquals(i, service.getActiveNotifications()[0].getId());
            View row = row(lock, 0);
            // Down at x=1 and up at the row's width give a drag longer than a third of the width,
            // which the swipe layout treats as opening.
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, row.getWidth(), 1, 0));
        }
        assertEquals(0, adapter.getCount());
        assertEquals(0, service.getActiveNotifications().length);
        // GONE once swipes empty the list, unlike the INVISIBLE that Clear all leaves.
        assertEquals(View.GONE, lock.findViewById(R.id.btn_clear).getVisibility());
    }

    @Test
    public void doubleTapOpensAppThenAsksPasscodeOrUnlocks() {
        post(1, app.getPackageName(), "mine");
        post(2, "no.launcher", "other");
        LockHasPasscode passcodeLock = open(LockHasPasscode.class);
        row(passcodeLock, 0).performClick();
        row(passcodeLock, 0).performClick();
        assertEquals(".activity.MainActivity", next(passcodeLock));
        // With a passcode, the app starts but the lock stays open with the passcode form shown.
        assertTrue(asksPasscode(passcodeLock) && !passcodeLock.isFinishing());

        LockNoPasscode lock = open(LockNoPasscode.class);
        View mine = row(lock, 0);
        // A double tap on the row of a package with no launch intent starts nothing, as the null
        // check below shows.
        row(lock, 1).performClick();
        row(lock, 1).performClick();
        mine.performClick();
        // Two seconds between taps is too long for a double tap; only the next quick pair opens
        // the app and closes the lock.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        mine.performClick();
        assertNull(shadowOf(lock).getNextStartedActivity());
        mine.performClick();
        assertEquals(".activity.MainActivity", next(lock));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void clearAllCancelsEverythingAndHidesUntilNext() {
        post(1, "p", "one");
        post(2, "p", "");
        View clear = open(LockNoPasscode.class).findViewById(R.id.btn_clear);
        clear.performClick();
        assertEquals(0, service.getActiveNotifications().length);
        assertEquals(0, adapter.getCount());
        // Clear all leaves the button INVISIBLE rather than GONE, and the next post shows it
        // again.
        assertEquals(View.INVISIBLE, clear.getVisibility());
        post(3, "p", "three");
        assertEquals(View.VISIBLE, clear.getVisibility());
    }

    @Test
    public void addItemsSkipsIdsAlreadyShown() {
        post(1, "p", "one");
        // Id 1 is already shown and repeated, so only 2 and 3 are new, giving 3 rows, and the
        // first row keeps the posted title rather than the blank entity's.
        adapter.addItems(new ArrayList<>(Arrays.asList(entity(1), entity(2), entity(1), entity(3))));
        assertEquals(3, adapter.getCount());
        assertEquals("one", adapter.getItem(0).getTitle());
    }

    static NotificationEntity entity(int id) {
        // Blank strings with null tag, key and icon, so these entities differ only by id.
        return new NotificationEntity(id, "p", null, null, "", "", "", null);
    }
}
