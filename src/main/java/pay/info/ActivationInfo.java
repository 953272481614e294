/*
 * Carries an activation URL and a promotion flag; hasActiveUrl is false for a null or empty URL.
 */
package pay.info;

import android.text.TextUtils;

public class ActivationInfo {

    public String activeUrl;
    public boolean hasPromotion;

    public boolean hasActiveUrl() {
        return !TextUtils.isEmpty(activeUrl);
    }
}
