/*
 * Three fixed integer codes that name kinds of fingerprint authentication failure.
 */
package car.screen.lock.wallpaperf.lib.fingerprint;

public class AuthErrorCodes {
    public static final int CANNOT_RECOGNIZE_ERROR = 456;
    public static final int RECOVERABLE_ERROR = 843;
    public static final int NON_RECOVERABLE_ERROR = 566;

}
