/*
 * Base listener for an IntentBatch, covering intents ready, cancellation and success.
 */
package app.intent.result;

import android.content.Intent;

import java.util.List;

public interface ResultCallback {


    void onIntentsReady(List<Intent> list);

    void onCancel();

    void onSuccess();
}
