/*
 * Checks, in order, the platform level, whether a sensor exists and whether any fingerprint is
 * enrolled, and reports the first failure to the callback. When all three pass it starts a scan
 * and maps the platform's authentication events onto the callback's error codes. The
 * CancellationSignal of the last scan is kept so stopAuth can end it; LockHasPasscode_finger pairs
 * startAuth and stopAuth in onResume and onPause.
 */
package car.screen.lock.wallpaperf.lib.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import car.screen.lock.wallpaperf.R;

/**
 * Drives the fingerprint sensor and answers through a FingerPrintAuthCallback.
 */
public class FingerPrintAuthHelper {
    private Context mContext;
    private FingerPrintAuthCallback mCallback;
    private CancellationSignal mCancellationSignal;

    public FingerPrintAuthHelper(Context context, FingerPrintAuthCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    public void startAuth() {
        // FingerprintManager exists only from API 23, so older platforms report onBelowMarshmallow
        // and never ask for the service.
        if (Build.VERSION.SDK_INT < 23) {
            mCallback.onBelowMarshmallow();
            return;
        }
        FingerprintManager fm = (FingerprintManager) mContext.getSystemService(Context.FINGERPRINT_SERVICE);
        if (fm == null || !fm.isHardwareDetected()) {
            mCallback.onNoFingerPrintHardwareFound();
        } else if (!fm.hasEnrolledFingerprints()) {
            mCallback.onNoFingerPrintRegistered();
        } else {
            mCancellationSignal = new CancellationSignal();
            // No CryptoObject is passed in, so onAuthSuccess receives null from getCryptoObject.
            fm.authenticate(null, mCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    // An error ends the scan, so it maps to NON_RECOVERABLE_ERROR, while help
                    // messages arrive during a scan that goes on and map to RECOVERABLE_ERROR.
                    mCallback.onAuthFailed(AuthErrorCodes.NON_RECOVERABLE_ERROR, errString.toString());
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    mCallback.onAuthFailed(AuthErrorCodes.RECOVERABLE_ERROR, helpString.toString());
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    mCallback.onAuthSuccess(result.getCryptoObject());
                }

                @Override
                public void onAuthenticationFailed() {
                    // A finger that was read but not matched comes with no platform message, so a
                    // string resource supplies the text.
                    mCallback.onAuthFailed(AuthErrorCodes.CANNOT_RECOGNIZE_ERROR,
                            mContext.getString(R.string.fingerprint_not_recognized));
                }
            }, null);
        }
    }

    public void stopAuth() {
        // Stays null until a scan has started, e.g. when a check failed, so stopping before any
        // start does nothing.
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
        }
    }
}
