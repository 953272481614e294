/*
 * Holds the outcome of one intent attempt: the intent, a code, a message and a success flag, all
 * fixed at construction.
 */
package app.intent.result;

import android.content.Intent;

public class IntentResult {


    private final Intent intent;
    private final int code;
    private final String message;
    private final boolean success;

    public IntentResult(Intent intent, int code, String message, boolean success) {
        this.intent = intent;
        this.code = code;
        this.message = message;
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getMessage() {
        return message;
    }

    /**
     * True only when the intent and its component are both non-null and the component's package
     * name equals the fixed string; isMkeyApp works the same way with its own string.
     */
    public boolean isGlApp() {
        return intent != null && intent.getComponent() != null && "com.netease.gl".equals(intent.getComponent().getPackageName());

    }


    public boolean isMkeyApp() {
        return intent != null && intent.getComponent() != null && "com.netease.mkey".equals(intent.getComponent().getPackageName());
    }


    public boolean isSuccess() {
        return success;
    }
}
