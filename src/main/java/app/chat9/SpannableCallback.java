/*
 * Receives each mention span that AtNickManager.insertNick builds, together with its uid.
 */
package app.chat9;

import android.text.SpannableString;

public interface SpannableCallback {
    void onSpanCreated(SpannableString span ,String uid);
}
