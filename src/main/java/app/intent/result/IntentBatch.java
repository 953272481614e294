/*
 * Tracks a list of intents that are tried in order and reports failures to a ResultCallback. Each
 * recordFailure stores the failure for the current intent and advances index. Once index reaches
 * the list size, the collected failures go to the listener in the form that its subtype accepts.
 */
package app.intent.result;

import android.content.Intent;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class IntentBatch {

    private ResultCallback listener;
    private List<Intent> intents;
    private List<Pair<Integer, String>> pairs;
    private List<IntentResult> results;
    private int index;

    public IntentBatch(ResultCallback listener, List<Intent> intents) {
        this.listener = listener;
        this.intents = intents;
        this.index = 0;
        this.pairs = new ArrayList<>();
        this.results = new ArrayList<>();
    }

    /**
     * Returns null, after printing the stack trace, when index is past the end, for example once
     * every intent has failed.
     */
    public synchronized Intent currentIntent() {
        Intent intent = null;
        try {
            intent = intents.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

    public synchronized boolean isFinished() {
        return index == intents.size();
    }

    public void cancel() {
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }

    public synchronized void recordFailure(int code, String errorMsg) {
        // The result is built before index++ so that it names the intent that actually failed.
        this.results.add( new IntentResult(currentIntent() , code ,errorMsg,false ) );
        this.index++;
        this.pairs.add(Pair.create(code, errorMsg));
        if (index == intents.size()) {
            if (listener != null) {
                // Only one callback fires, and the checks run in this order: ResultsCallback, then
                // PairResultCallback, then ErrorCallback.
                if (listener instanceof ResultsCallback) {
                    ((ResultsCallback)listener).onResultsReceived(results);
                }  else if (listener instanceof PairResultCallback) {
                    ((PairResultCallback) listener).onPairsReceived(pairs);
                } else if (listener instanceof ErrorCallback) {
                    // With three intents, the third failure makes index 3 and reads pairs.get(2),
                    // which is the last failure.
                    Pair<Integer, String> lastPair = pairs.get(intents.size() - 1);
                    ((ErrorCallback)listener).onError(lastPair.first, lastPair.second);
                }
            }
        }
    }

    public void notifySuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
