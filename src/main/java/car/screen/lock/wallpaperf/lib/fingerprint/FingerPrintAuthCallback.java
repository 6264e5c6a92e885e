/*
 * Reports fingerprint authentication outcomes: success with its CryptoObject, failure with a code
 * and message, or why authentication can't run.
 */
package car.screen.lock.wallpaperf.lib.fingerprint;

import android.hardware.fingerprint.FingerprintManager;

public interface FingerPrintAuthCallback {
    void onNoFingerPrintRegistered();
    void onBelowMarshmallow();
    void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject);
    void onAuthFailed(int errorCode, String errorMessage);
    void onNoFingerPrintHardwareFound();
}
