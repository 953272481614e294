/*
 * Singleton detector that only supplies a distinct preference key, so its flag changes only
 * through init or setEnabled.
 */
package fensavia;

public class FensaViaUnexpectedDetector extends FensaViaDetector {

    public static final FensaViaUnexpectedDetector INSTANCE = new FensaViaUnexpectedDetector();

    private FensaViaUnexpectedDetector() {

    }

    @Override
    public String getPreferenceKey() {
        return "NATIVE_CRYPTO_UNEXPECTEDandroid7.9.5";
    }

}
