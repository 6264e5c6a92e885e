/*
 * Listens for a fingerprint while the screen is in the foreground: the helper starts in onResume
 * and is cancelled in onPause. A match calls unlock. When the sensor can't be used (old platform,
 * no hardware, nothing enrolled), the passcode form opens instead. Each failed attempt shows its
 * message as a toast.
 */
package car.screen.lock.wallpaperf.activity;

import android.hardware.fingerprint.FingerprintManager;
import android.widget.Toast;

import car.screen.lock.wallpaperf.lib.fingerprint.AuthErrorCodes;
import car.screen.lock.wallpaperf.lib.fingerprint.FingerPrintAuthCallback;
import car.screen.lock.wallpaperf.lib.fingerprint.FingerPrintAuthHelper;

/**
 * A fingerprint or the stored passcode unlocks it.
 */
public class LockHasPasscode_finger extends LockActivity implements FingerPrintAuthCallback {
    private FingerPrintAuthHelper mFingerPrintAuthHelper = new FingerPrintAuthHelper(this, this);

    @Override
    protected void onResume() {
        super.onResume();
        mFingerPrintAuthHelper.startAuth();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mFingerPrintAuthHelper.stopAuth();
    }

    @Override
    public void onNoFingerPrintRegistered() {
        showPasscodeScreen();
    }

    @Override
    public void onBelowMarshmallow() {
        showPasscodeScreen();
    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        unlock();
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        // Only non-recoverable errors switch to the passcode form, because help hints and
        // unrecognised fingers leave the scan running.
        if (errorCode == AuthErrorCodes.NON_RECOVERABLE_ERROR) {
            showPasscodeScreen();
        }
    }

    @Override
    public void onNoFingerPrintHardwareFound() {
        showPasscodeScreen();
    }
}
