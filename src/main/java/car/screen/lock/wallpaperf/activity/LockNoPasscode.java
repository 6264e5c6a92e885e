/*
 * Lock screen whose Unlock button unlocks at once, with no passcode.
 */
package car.screen.lock.wallpaperf.activity;

public class LockNoPasscode extends LockActivity {
    @Override
    void onUnlockClicked() {
        unlock();
    }
}
