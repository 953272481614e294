/*
 * Contract for one check in a fallback decision: init receives a Context, then shouldRelegate is
 * polled.
 */
package epay.relegate;

import android.content.Context;

public interface RelegateHandler {
    void init(Context mContext);

    /**
     * 当该处理器感觉应该熔断时，返回true.
     */
    boolean shouldRelegate();
}
