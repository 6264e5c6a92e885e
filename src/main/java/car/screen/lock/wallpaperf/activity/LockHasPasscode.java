/*
 * Lock screen whose Unlock button asks for the stored passcode.
 */
package car.screen.lock.wallpaperf.activity;

public class LockHasPasscode extends LockActivity {
}
