/*
 * Singleton detector that listens for module crash reports and turns on its persisted relegate
 * flag once any reported module is one of three crypto module names. init must run first: it loads
 * the stored flag and only then registers with the crash monitor, so a crash report can be
 * persisted.
 */
package fensavia;

import android.content.Context;

import com.netease.epay.sdk.stable.CrashMonitor;

import crash.CrashModuleListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * Sets the flag once a crash is reported in one of the native crypto modules.
 */
public class FensaViaCrashDetector extends FensaViaDetector implements CrashModuleListener {

    public static final FensaViaCrashDetector INSTANCE = new FensaViaCrashDetector();

    private static final List<String> CRYPTO_MODULES = new ArrayList<String>();

    static {
        CRYPTO_MODULES.add("com.netease.epay.sdk.base.crypto");
        CRYPTO_MODULES.add("com.netease.epay.brick.crypto");
        CRYPTO_MODULES.add("libepay-crypto.so");
    }

    private FensaViaCrashDetector() {

    }

    @Override
    public void onModulesCrashed(List<String> modules) {
        // A null or empty list is ignored, and the first matching name sets the flag and stops the
        // scan. Nothing here ever clears the flag.
        if (modules != null && !modules.isEmpty()) {
            for (String name : modules) {
                if (CRYPTO_MODULES.contains(name)) {
                    setEnabled(true);
                    return;
                }
            }
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        CrashMonitor.getInstance().addListener(this);
    }

    @Override
    public List<String> getWatchedModules() {
        return CRYPTO_MODULES;
    }

    @Override
    public String getPreferenceKey() {
        return "NATIVE_CRYPTO_CRASHandroid7.9.5";
    }
}
