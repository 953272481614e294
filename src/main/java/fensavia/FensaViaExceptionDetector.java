/*
 * Singleton detector with its own preference key and no trigger, so only init and setEnabled
 * change its flag.
 */
package fensavia;

public class FensaViaExceptionDetector extends FensaViaDetector {

    public static final FensaViaExceptionDetector INSTANCE = new FensaViaExceptionDetector();

    private FensaViaExceptionDetector() {

    }

    @Override
    public String getPreferenceKey() {
        return "NATIVE_CRYPTO_EXCEPTIONandroid7.9.5";
    }

}
